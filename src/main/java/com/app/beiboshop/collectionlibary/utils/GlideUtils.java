/*
 * Wraps Glide's image loading in one static call.
 */
package com.app.beiboshop.collectionlibary.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {

    /**
     * 加载网络图片，加载前显示占位图
     */
    public static void loadImg(Context context, String url, int placeholder, ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle; the placeholder shows
        // until the image is ready.
        Glide.with(context).load(url).placeholder(placeholder).into(imageView);
    }
}
