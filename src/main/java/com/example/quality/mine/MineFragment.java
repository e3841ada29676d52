/*
 * Builds a page with a single-column list of two fixed entries and a version label. onCreateView
 * inflates fragment_mine only the first time and reuses the cached view afterwards. initView wires
 * the list, its adapter and a click listener that opens ProtocolActivity or TermActivity depending
 * on the tapped entry's text. The items field and the adapter share one list, which is how the
 * listener maps a position back to an entry.
 */
package com.example.quality.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.quality.ProtocolActivity;
import com.example.quality.R;
import com.example.quality.TermActivity;

import java.util.ArrayList;

public class MineFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    RecyclerView mRecyclerView;
    GridLayoutManager mLayoutManager;
    MainAdapter mAdapter;
    ArrayList<MainItem> items = new ArrayList<>();
    AppCompatActivity activity;
    ImageView avatarView;
    TextView idTextView;
    TextView nameTextView;
    TextView versionTextView;
    private View rootView;


    public MineFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MineFragment.
     */
    public static MineFragment newInstance(String param1, String param2) {
        // Arguments go into a Bundle so the framework can restore them when it recreates the
        // fragment.
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built with the empty constructor, so both
        // fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 改善Fragment显示的性能：缓存加载过一次的页面
        if (rootView != null) {
            // A view can have only one parent, so the cached root is detached from its last
            // container before being returned again; initView is not rerun, so the adapter and
            // listener stay as first set.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_mine, container, false);
            initView(rootView);
        }
        return rootView;
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        avatarView = view.findViewById(R.id.avatar);
        versionTextView = view.findViewById(R.id.textVersion);
        // Span count 1 with every item spanning 1 makes the grid a single-column list.
        mLayoutManager = new GridLayoutManager(getActivity(), 1);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The same list object goes to the adapter, so items.get(position) in the listener below
        // reads the row bound at that position.
        items = allItemArray();
        mAdapter = new MainAdapter(items);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MainItem item = items.get(position);
                // The entry is picked by comparing its text with the same literals set in
                // allItemArray; texts matching neither do nothing.
                if (item.text == "用户协议") {
                    // 使用当前Activty的上下文，不能使用ApplicationContext，因为它没有Activty的栈信息
                    FragmentActivity activty = getActivity();
                    Intent intent = new Intent(activty, ProtocolActivity.class);
                    startActivity(intent);
                } else if (item.text == "隐私政策") {
                    // 使用当前Activty的上下文，不能使用ApplicationContext，因为它没有Activty的栈信息
                    FragmentActivity activty = getActivity();
                    Intent intent = new Intent(activty, TermActivity.class);
                    startActivity(intent);
                }
            }
        });
        versionTextView.setText(getAppVersionName(getContext()));
    }

    /**
     * Builds the two fixed entries in display order, with positions 0 and 1 matching their list
     * indexes.
     */
    private ArrayList<MainItem> allItemArray() {
        ArrayList<MainItem> array = new ArrayList<>();
        MainItem item = new MainItem();
        item.text = "用户协议";
        item.imageId = R.drawable.iterm;
        item.position = 0;
        array.add(item);
        item = new MainItem();
        item.text = "隐私政策";
        item.imageId = R.drawable.privacy;
        item.position = 1;
        array.add(item);
        return array;
    }

    /**
     * Reads the version name of the fixed package named below. Any exception, such as that package
     * not being installed, and an empty or null name both yield an empty string; otherwise the
     * name gets a V prefix, so a name x comes back as Vx.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo("com.ymzs.ymb", 0);
            versionName = pi.versionName;
            if (TextUtils.isEmpty(versionName)) {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
        return "V" + versionName;
    }
}
