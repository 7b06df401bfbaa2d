/*
 * A white, centred text view that a screen lays over its content and switches by a state number.
 */
package com.app.beiboshop.collectionlibary.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Covers the content while it loads, is empty or failed: 0 content (hidden), 1 loading, 2 empty,
 * 3 error.
 */
public class StateView extends TextView {

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        // Being clickable, it takes taps itself, so they do not reach the content beneath it.
        setClickable(true);
    }

    public void showViewByState(int state) {
        // Any nonzero state shows the view; an unknown state such as 4 shows it with the last text
        // kept.
        setVisibility(state == 0 ? View.GONE : View.VISIBLE);
        if (state == 1) {
            setText("加载中…");
        } else if (state == 2) {
            setText("暂无数据");
        } else if (state == 3) {
            setText("加载失败");
        }
    }
}
