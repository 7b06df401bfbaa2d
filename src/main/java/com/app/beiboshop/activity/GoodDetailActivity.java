/*
 * Shows one product's detail page. init reads the ItemGood passed under "itemGood", fills the
 * header and shows the loading state; requestData then starts GetContentUtil with the item's URL
 * and mUiHandler. The result comes back as a message to handleUiMessage, which on success passes
 * the GoodContent to refreshUI to append text blocks, tappable images, clickable tags and a
 * recommended-goods list. Taps open PhotoShowActivity for an image, GoodListActivity for a tag, or
 * a new detail page for a recommendation. onDestroy cancels the pending fetch.
 */
package com.app.beiboshop.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.beiboshop.R;
import com.app.beiboshop.adapter.CommonAdapter;
import com.app.beiboshop.base.BaseActivity;
import com.app.beiboshop.collectionlibary.base.StateView;
import com.app.beiboshop.collectionlibary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.app.beiboshop.collectionlibary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;
import com.app.beiboshop.collectionlibary.utils.DisplayUtils;
import com.app.beiboshop.collectionlibary.utils.GlideUtils;
import com.app.beiboshop.collectionlibary.utils.ToastUtils;
import com.app.beiboshop.domain.GoodContent;
import com.app.beiboshop.domain.ItemGood;
import com.app.beiboshop.domain.Result;
import com.app.beiboshop.domain.Tag;
import com.app.beiboshop.execute.GetContentUtil;

import java.util.ArrayList;
import java.util.List;

import me.kaede.tagview.OnTagClickListener;
import me.kaede.tagview.TagView;

public class GoodDetailActivity extends BaseActivity implements BaseRecyclerViewAdapter.OnItemClickListener {

    ImageView webFaceIV;
    LinearLayout linearLayout;
    TextView title;
    TextView tip;
    PullToRefreshRecyclerView rvOther;
    TagView tagView;
    TextView tagTip;
    StateView state_view;
    NestedScrollView nestScrollView;

    private GetContentUtil getContentUtil;
    /**
     * Filled from the fetched content; refreshSearchLabelUI draws tags from this list.
     */
    private List<Tag> tagList = new ArrayList<>();
    /**
     * Backs commonAdapter, so the positions onItemClick receives index into this list.
     */
    private List<ItemGood> recommendGoods = new ArrayList<>();
    private CommonAdapter commonAdapter;
    private ItemGood itemGood;

    @Override
    public void handleUiMessage(Message msg) {
        switch (msg.what) {
            case GetContentUtil.GET_CONTENT_RESULT_SUCC:
                // The success message is expected to carry a Result in msg.obj.
                Result result = (Result) msg.obj;
                refreshUI(result.getGoodContent());
                break;
            case GetContentUtil.GET_CONTENT_RESULT_FAILURE:
                // On failure a toast is shown and the state view shows the error.
                ToastUtils.showLongToast(GoodDetailActivity.this, R.string.network_error);
                state_view.showViewByState(3);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_good_detail;
    }

    @Override
    public void init() {
        initView();
        showHomeAsUp(R.mipmap.nav_back);
        // 1 = loading
        state_view.showViewByState(1);
        // The caller must put a Serializable ItemGood under "itemGood"; requestData also reads
        // this field, so init has to run before it.
        itemGood = (ItemGood) getIntent().getSerializableExtra("itemGood");
        GlideUtils.loadImg(this, itemGood.getImg(), R.mipmap.icon_default_task, webFaceIV);
        title.setText(itemGood.getTitle());
        tip.setText(itemGood.getTip());
        setTitleContent(itemGood.getTitle());
        rvOther.setNestedScrollingEnabled(false);
    }

    private void initView() {
        webFaceIV = findViewById(R.id.webFaceIV);
        linearLayout = findViewById(R.id.linContainer);
        title = findViewById(R.id.title);
        tip = findViewById(R.id.tip);
        rvOther = findViewById(R.id.rvOther);
        tagView = findViewById(R.id.tagView);
        tagTip = findViewById(R.id.tagTip);
        state_view = findViewById(R.id.state_view);
        nestScrollView = findViewById(R.id.nestScrollView);
    }

    @Override
    public void requestData() {
        // The task reports to mUiHandler, which ends in handleUiMessage; keeping it in a field
        // lets onDestroy cancel it.
        getContentUtil = new GetContentUtil(mUiHandler, itemGood.getUrl());
        getContentUtil.execute();
    }

    private void refreshUI(GoodContent goodContent) {
        //add content
        List<String> contents = goodContent.getContents();
        List<String> imgs = goodContent.getImgs();
        // One TextView per string is appended to linContainer after whatever the layout already
        // holds, and all text comes before the images.
        for (String content : contents) {
            TextView textView = new TextView(this);
            textView.setText(content);
            textView.setTextColor(getResources().getColor(R.color.common_secondary_font2));
            textView.setTextSize(16);
            textView.setPadding(0, 10, 0, 10);
            linearLayout.addView(textView);
        }
        for (String img : imgs) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideUtils.loadImg(this, img, R.mipmap.icon_default_task, imageView);
            imageView.setPadding(0, 10, 0, 10);
            linearLayout.addView(imageView);
            // Width and height are both set to the screen width, giving a square that FIT_XY
            // stretches the image into. This comes after addView because a view built in code has
            // no layout params until its parent assigns them.
            imageView.getLayoutParams().width = DisplayUtils.getScreenWidthPixels(this);
            imageView.getLayoutParams().height = DisplayUtils.getScreenWidthPixels(this);
            // The URL is stored on the view itself, so the listener opens the image of the view
            // that was tapped.
            imageView.setTag(R.id.img_id, img);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = (String) v.getTag(R.id.img_id);
                    Intent intent = new Intent(GoodDetailActivity.this, PhotoShowActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            });
        }
        //addTags
        if (goodContent.getTags().size() > 0) {
            tagTip.setVisibility(View.VISIBLE);
            tagView.setVisibility(View.VISIBLE);
            tagList.addAll(goodContent.getTags());
            refreshSearchLabelUI();
        } else {
            tagTip.setVisibility(View.GONE);
            tagView.setVisibility(View.GONE);
        }
        // Each call appends to recommendGoods and builds a new adapter; pull-to-refresh is turned
        // off on this list.
        recommendGoods.addAll(goodContent.getItemGoods());
        commonAdapter = new CommonAdapter(this, recommendGoods, rvOther);
        rvOther.setAdapter(commonAdapter);
        rvOther.setPullRefreshEnabled(false);
        rvOther.setLayoutManager(new LinearLayoutManager(this));
        commonAdapter.setOnItemClickListener(this);
        // 0 = normal content
        state_view.showViewByState(0);
    }

    private void refreshSearchLabelUI() {
        if (tagList == null || tagList.size() == 0) {
            return;
        }
        int size = tagList.size();
        // The tags drawn, in the order of the positions the click listener gets.
        final List<Tag> shownTags = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            String label = tagList.get(i).getTag();
            // Empty labels are skipped, so drawn positions can differ from tagList indexes: for
            // labels "a", "", "b", shownTags holds a and b, and a click at position 1 opens b.
            if (TextUtils.isEmpty(label)) {
                continue;
            }
            shownTags.add(tagList.get(i));
            me.kaede.tagview.Tag tag = new me.kaede.tagview.Tag(label);
            tag.layoutBorderColor = ContextCompat.getColor(this, R.color.common_secondary_font3);
            tag.layoutColor = ContextCompat.getColor(this, R.color.white);
            tag.layoutBorderSize = 1;
            tag.tagTextColor = ContextCompat.getColor(this, R.color.common_secondary_font3);
            tag.radius = 8f;
            tag.tagTextSize = 13f;
            tagView.addTag(tag);
        }
        // Opens GoodListActivity with the tag's URL and label under "url" and "title", the extras
        // that activity reads in init.
        tagView.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(final me.kaede.tagview.Tag tag, int position) {
                Tag tag1 = shownTags.get(position);
                Intent intent = new Intent(GoodDetailActivity.this, GoodListActivity.class);
                intent.putExtra("url", tag1.getUrl());
                intent.putExtra("title", tag1.getTag());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getContentUtil is null if requestData never ran; passing true allows a running fetch to
        // be interrupted.
        if (getContentUtil != null) {
            getContentUtil.cancel(true);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Opens the recommendation in a new detail page and finishes this one, so Back skips this
        // page.
        ItemGood itemGood = recommendGoods.get(position);
        Intent intent = new Intent(this, GoodDetailActivity.class);
        intent.putExtra("itemGood", itemGood);
        startActivity(intent);
        finish();
    }
}
