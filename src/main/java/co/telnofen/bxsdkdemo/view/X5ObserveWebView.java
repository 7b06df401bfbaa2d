/*
 * An X5 WebView subclass that adds only the attribute constructor the layout inflater calls.
 */
package co.telnofen.bxsdkdemo.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 布局中使用的X5 WebView
 */
public class X5ObserveWebView extends WebView {

    public X5ObserveWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
