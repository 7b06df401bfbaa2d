/*
 * Shows a feedback form with a text box and a submit button. Submit only checks whether text was
 * entered and answers with a toast, and closing the screen hides the soft keyboard.
 */
package com.app.beiboshop.activity;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.app.beiboshop.R;
import com.app.beiboshop.base.BaseActivity;
import com.app.beiboshop.collectionlibary.utils.ToastUtils;

public class FeedBackActivity extends BaseActivity {
    EditText edit;
    Button button;

    @Override
    public void handleUiMessage(Message msg) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void init() {
        setTitleContent("意见反馈");
        showHomeAsUp(R.mipmap.nav_back);
        edit = findViewById(R.id.edit);
        button = findViewById(R.id.submit);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats null or zero-length text as empty, so text made only of
                // spaces counts as entered.
                if (TextUtils.isEmpty(edit.getText())) {
                    ToastUtils.showToast(FeedBackActivity.this, "请输入反馈内容！");
                } else {
                    ToastUtils.showToast(FeedBackActivity.this, "反馈成功！");
                }
            }
        });
    }

    @Override
    public void requestData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus returns null when no view has focus, and the keyboard can only be hidden
        // through a focused view's window token, so the call is skipped then.
        if(getCurrentFocus()!=null) {
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
