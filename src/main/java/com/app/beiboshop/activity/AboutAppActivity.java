/*
 * Shows a static customer-service screen from its layout, titled 客服, with a back view that closes
 * it; it handles no messages and requests no data.
 */
package com.app.beiboshop.activity;

import android.os.Message;
import android.view.View;

import com.app.beiboshop.R;
import com.app.beiboshop.base.BaseActivity;

public class AboutAppActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void init() {
        setTitleContent("客服");
        showHomeAsUp(R.mipmap.nav_back);

        // navBack is a view in this layout; tapping it finishes the activity.
        findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void handleUiMessage(Message msg) {

    }

    @Override
    public void requestData() {

    }

}
