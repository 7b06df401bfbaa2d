/*
 * Binds RecommendGood entries into the item_one layout: one image loaded through GlideUtils, plus
 * the title and tip text. The base adapter calls convert for each row, and this class keeps no
 * fields of its own.
 */
package com.app.beiboshop.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.app.beiboshop.R;
import com.app.beiboshop.collectionlibary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.app.beiboshop.collectionlibary.refreshrecyclerview.base.adapter.BaseViewHolder;
import com.app.beiboshop.collectionlibary.utils.GlideUtils;
import com.app.beiboshop.domain.RecommendGood;

import java.util.List;

/*
* 首页共用适配器
* */
public class OneAdapter extends BaseRecyclerViewAdapter<RecommendGood> {
    public OneAdapter(Context mContext, List<RecommendGood> mDatas) {
        // Only the context, layout and data go to the base class here; no list view is passed.
        super(mContext, R.layout.item_one, mDatas);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RecommendGood recommendGood) {
        ImageView img=baseViewHolder.getView(R.id.img);
        GlideUtils.loadImg(mContext, recommendGood.getImg(), R.mipmap.icon_default_task, img);
        baseViewHolder.setText(R.id.title, recommendGood.getTitle()).setText(R.id.contentTv,recommendGood.getTip());
    }
}
