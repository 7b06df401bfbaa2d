/*
 * Shows one image full screen in a zoomable PhotoView, loading the URL passed as the "url" extra
 * with a placeholder, and closes when the image is tapped; it handles no messages and requests no
 * data.
 */
package com.app.beiboshop.activity;

import android.os.Message;
import android.view.View;

import com.app.beiboshop.R;
import com.app.beiboshop.base.BaseActivity;
import com.app.beiboshop.collectionlibary.utils.GlideUtils;
import com.github.chrisbanes.photoview.PhotoView;

public class PhotoShowActivity extends BaseActivity {
    PhotoView photo_view;
    private String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_show;
    }

    @Override
    public void init() {
        url = getIntent().getStringExtra("url");
        photo_view = findViewById(R.id.photo_view);
        GlideUtils.loadImg(this, url, R.mipmap.icon_default_task, photo_view);
        // A tap on the photo finishes the activity and returns to the screen that opened it.
        photo_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void requestData() {

    }

    @Override
    public void handleUiMessage(Message msg) {

    }
}
