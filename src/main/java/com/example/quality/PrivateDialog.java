package com.example.quality;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * 隐私协议弹窗: the consent dialog. Set up by chained calls, then shown by create(activity). An
 * empty text keeps the layout's own.
 */
public class PrivateDialog {
    private String message = "";
    private String sure = "";
    private String cancle = "";
    private OnTipItemClickListener listener;

    public static PrivateDialog getInstace() {
        return new PrivateDialog();
    }

    public PrivateDialog message(String message) {
        this.message = message;
        return this;
    }

    public PrivateDialog sure(String sure) {
        this.sure = sure;
        return this;
    }

    public PrivateDialog cancle(String cancle) {
        this.cancle = cancle;
        return this;
    }

    public PrivateDialog setOnTipItemClickListener(OnTipItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Shows the dialog over the activity. It can only be left by its two buttons; the links open
     * their pages over it.
     */
    public void create(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_privates_dialog);
        dialog.setCancelable(false);
        setText(dialog, R.id.tv_sava_dialog_message, message);
        setText(dialog, R.id.tv_sava_dialog_confirg, sure);
        setText(dialog, R.id.tv_sava_dialog_cancel, cancle);

        dialog.findViewById(R.id.tv_sava_dialog_confirg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.sureClick();
            }
        });
        dialog.findViewById(R.id.tv_sava_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.cancleClick();
            }
        });
        dialog.findViewById(R.id.tv_user_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.userClick();
            }
        });
        dialog.findViewById(R.id.tv_privacy_term).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.termsClick();
            }
        });
        dialog.show();
    }

    private static void setText(Dialog dialog, int id, String text) {
        if (!TextUtils.isEmpty(text)) {
            ((TextView) dialog.findViewById(id)).setText(text);
        }
    }

    public interface OnTipItemClickListener {
        void cancleClick();

        void sureClick();

        void userClick();

        void termsClick();
    }
}
