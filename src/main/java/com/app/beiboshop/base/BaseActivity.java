/*
 * Base class for the shop's screens. Subclasses supply the layout id, view setup, the first data
 * load and the handling of messages posted to the shared handler. The title-bar helpers expect the
 * layout to hold titleTv and navBack.
 */
package com.app.beiboshop.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.beiboshop.R;

/**
 * Sets the layout, runs init and then requestData, and hands messages of mUiHandler to
 * handleUiMessage.
 */
public abstract class BaseActivity extends Activity {

    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, the main
     * thread, so handleUiMessage runs there and may touch views.
     */
    protected Handler mUiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleUiMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // init runs after setContentView so its findViewById calls find the layout's views;
        // requestData comes after init so it can rely on them.
        init();
        requestData();
    }

    public abstract int getLayoutId();

    public abstract void init();

    public abstract void requestData();

    public abstract void handleUiMessage(Message msg);

    /**
     * 设置标题栏文字
     */
    public void setTitleContent(String title) {
        ((TextView) findViewById(R.id.titleTv)).setText(title);
    }

    /**
     * 显示标题栏返回按钮，点击关闭界面
     */
    public void showHomeAsUp(int resId) {
        // If the layout lacks navBack this is null and the next line throws.
        ImageView navBack = findViewById(R.id.navBack);
        navBack.setImageResource(resId);
        navBack.setVisibility(View.VISIBLE);
        navBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
