/*
 * Shows a dialog fragment anchored to the screen bottom with an optional title, two optional text
 * buttons and one list fed by an ArrayAdapter. The constructor stores the labels and the
 * row-building callback and creates the adapter; onViewCreated then finds the views, fills in
 * labels, attaches click handlers and finally calls the listener's onViewCreated. onStart
 * stretches the window to full width at the bottom over a translucent backdrop. Button, row and
 * cancel events go to an OnBottomSingleDialogListener when one is set, and the stored selected
 * position lets the OnBuildView callback style rows.
 */
package com.example.quality.avatar;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.example.quality.R;

import java.util.List;

public class BottomSingleDialog<T> extends DialogFragment {
    private ConstraintLayout mRootLayout;
    private TextView mLeftBtn;
    private TextView mRightBtn;
    private TextView mTitle;
    private ListView mContentList;
    private String mLeftContent;
    private String mRightContent;
    private String mTitleContent;

    private BottomSingleDialogAdapter<T> mAdapter;

    private OnBottomSingleDialogListener<T> mListener;

    private OnBuildView mOnBuildView;
    private int mSelectedPosition;


    /**
     * The fragment framework calls this constructor when it recreates the fragment; then labels,
     * callback and adapter stay null, so the list gets no adapter.
     */
    public BottomSingleDialog() {
    }

    /**
     * 構造函式
     *
     * @param context
     * @param title         假如要顯示標題，則傳進要顯示的文字，否則請傳空字串("")進來
     * @param leftBtnLabel  假如要顯示左按鈕，則傳進要顯示的文字，否則請傳空字串("")進來
     * @param rightBtnLabel 假如要顯示右按鈕，則傳進要顯示的文字，否則請傳空字串("")進來
     * @param listRes       listView的layout
     * @param data          listView要顯示的資料內容(列表)
     */
    public BottomSingleDialog(Context context, String title, String leftBtnLabel, String rightBtnLabel, int listRes,
                              List<T> data, OnBuildView<T> onBuilderView) {
        mTitleContent = title;
        mLeftContent = leftBtnLabel;
        mRightContent = rightBtnLabel;

        mOnBuildView = onBuilderView;
        // Built before any view exists so findViews can attach it; it shows the data list passed
        // in.
        mAdapter = new BottomSingleDialogAdapter<>(context, listRes, data);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_single, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // findViews must run first because setViews and initListener use the fields it assigns.
        findViews(view);
        setViews();
        initListener();

        // Runs last so the listener sees labels and handlers already set; a listener set after
        // this point misses this call.
        if (mListener != null) {
            mListener.onViewCreated(view, this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Needs the dialog and its window to exist, which holds once onStart runs for a shown
        // dialog.
        WindowManager.LayoutParams params =
                getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);
        // ARGB string: alpha 0x55 (85 of 255, about a third opaque) over black, dimming what lies
        // behind the dialog.
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#55000000"));
        getDialog().getWindow().setBackgroundDrawable(colorDrawable);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The fragment owns its dialog's cancel listener and hands the cancel on here.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (mListener == null) {
            return;
        }
        mListener.onCancel(BottomSingleDialog.this);
    }

    /**
     * These getters return null until onViewCreated has run findViews.
     */
    public ConstraintLayout getRootLayout() {
        return mRootLayout;
    }

    public TextView getLeftBtn() {
        return mLeftBtn;
    }

    public TextView getTitle() {
        return mTitle;
    }

    public TextView getRightBtn() {
        return mRightBtn;
    }

    public void setOnBottomSingleDialogListener(OnBottomSingleDialogListener<T> listener) {
        mListener = listener;
    }

    /**
     * The stored position reaches onBuildView as selectedPosition on the next getView; redrawing
     * lets the callback restyle rows. With no adapter only the field changes.
     */
    public void setSelectedItem(int position) {
        mSelectedPosition = position;
        if (mAdapter == null) {
            return;
        }
        mAdapter.notifyDataSetChanged();
    }

    public void listNotifyDataSetChanged() {
        if (mAdapter == null) {
            return;
        }
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Sizes the list to show exactly itemCount rows, using the first child's height; for example
     * 48 px rows and itemCount 5 give 240 px. Posting defers the work until after layout, when
     * children exist and have a height. Does nothing if no child is laid out yet or the list holds
     * fewer than itemCount entries. Must be called after onViewCreated, since mContentList is read
     * at once.
     */
    public void setItemCountHeight(int itemCount) {
        mContentList.post(new Runnable() {
            @Override
            public void run() {
                View item = mContentList.getChildAt(0);
                if (item == null) {
                    return;
                }
                int count = mContentList.getCount();
                if (count < itemCount) {
                    return;
                }
                ViewGroup.LayoutParams params = mContentList.getLayoutParams();
                params.height = item.getHeight() * itemCount;
                mContentList.setLayoutParams(params);
            }
        });
    }

    /**
     * Only has an effect once the dialog exists; earlier calls are dropped silently.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(cancel);
    }


    private void findViews(View view) {
        mRootLayout = view.findViewById(R.id.root_layout);
        mLeftBtn = view.findViewById(R.id.left_btn);
        mTitle = view.findViewById(R.id.title);
        mRightBtn = view.findViewById(R.id.right_btn);
        mContentList = view.findViewById(R.id.content_list);
        mContentList.setAdapter(mAdapter);
    }

    /**
     * A null or empty label leaves the layout's own text in place; no view is hidden here.
     */
    private void setViews() {
        if (!TextUtils.isEmpty(mTitleContent)) {
            mTitle.setText(mTitleContent);
        }
        if (!TextUtils.isEmpty(mLeftContent)) {
            mLeftBtn.setText(mLeftContent);
        }
        if (!TextUtils.isEmpty(mRightContent)) {
            mRightBtn.setText(mRightContent);
        }


    }

    /**
     * Each handler reads mListener at click time, so a listener set after the view exists still
     * gets clicks.
     */
    private void initListener() {
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener == null) {
                    return;
                }
                mListener.onClickLeftBtn(BottomSingleDialog.this);
            }
        });
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener == null) {
                    return;
                }
                mListener.onClickRightBtn(BottomSingleDialog.this);
            }
        });
        mContentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener == null) {
                    return;
                }
                mListener.onClickItem(position, view, BottomSingleDialog.this);
            }
        });

    }

    /**
     * Inner, non-static class so getView can read the dialog's mOnBuildView and mSelectedPosition.
     */
    public class BottomSingleDialogAdapter<T> extends ArrayAdapter<T> {
        private int layoutRes;
        private List<T> list;

        public BottomSingleDialogAdapter(Context context, int resource, List<T> list) {
            super(context, resource, list);
            layoutRes = resource;
            this.list = list;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View view = null;

            // With a callback, every row is built by it and convertView is not passed on, so rows
            // are not recycled. Without one, ArrayAdapter's default expects layoutRes to be a
            // TextView and shows each item's toString().
            if (mOnBuildView != null) {
                view = mOnBuildView.onBuildView(position, mSelectedPosition, parent, layoutRes, list);
            } else {
                view = super.getView(position, convertView, parent);
            }
            return view;
        }
    }

    /**
     * Empty default bodies let callers override only the events they need.
     */
    public static abstract class OnBottomSingleDialogListener<T> {
        public void onViewCreated(View view, BottomSingleDialog<T> dialog) {

        }

        public void onClickItem(int position, View view, BottomSingleDialog<T> dialog) {

        }

        public void onClickLeftBtn(BottomSingleDialog<T> dialog) {

        }

        public void onClickRightBtn(BottomSingleDialog<T> dialog) {

        }

        public void onCancel(BottomSingleDialog<T> dialog) {

        }
    }


    //建立列表項目，可依選中位置改變樣式
    public interface OnBuildView<T> {
        /**
         * resource is the listRes given to the constructor and list is the same data list; the
         * returned view must not be null, since getView is marked NonNull.
         */
        View onBuildView(int position, int selectedPosition, ViewGroup parent, int resource, List<T> list);
    }
}
