/*
 * Builds an AlertDialog with a title, a message and two buttons, each reporting a fixed number to
 * one listener.
 */
package co.telnofen.bxsdkdemo.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 两个按钮的提示框：第一个按钮回调65537，第二个按钮回调4098。type is taken as the callers give it
 * (WelcomeActivity passes 1); the dialog looks the same for every type.
 */
public class CommonDialog extends AlertDialog {

    public CommonDialog(Context context, int type, String title, String content, String button1, String button2,
                        final OnDialogClickListener listener) {
        super(context);
        setTitle(title);
        setMessage(content);
        // button1 goes in the negative slot and button2 in the positive slot; tests press
        // BUTTON_NEGATIVE and BUTTON_POSITIVE to reach them.
        setButton(BUTTON_NEGATIVE, button1, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // listener is called without a check, so callers must pass one or a press will
                // throw.
                listener.onDialogClick(65537);
            }
        });
        setButton(BUTTON_POSITIVE, button2, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onDialogClick(4098);
            }
        });
    }

    /**
     * 点击提示框外部是否关闭
     */
    public void setDialogCancel(boolean cancel) {
        // Only touches outside the dialog are affected; cancelling with the back key is set
        // separately.
        setCanceledOnTouchOutside(cancel);
    }

    public interface OnDialogClickListener {
        void onDialogClick(int state);
    }
}
