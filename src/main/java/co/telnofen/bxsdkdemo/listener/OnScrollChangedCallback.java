/*
 * Single-method callback that takes a view and four int arguments.
 */
package co.telnofen.bxsdkdemo.listener;

import android.view.View;

public interface OnScrollChangedCallback {
    void onScrollChange(View view, int l, int t, int oldl, int oldt);
}
