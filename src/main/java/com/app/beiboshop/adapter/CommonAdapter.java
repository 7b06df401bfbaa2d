/*
 * Binds ItemGood entries into the item_good layout for a pull-to-refresh list. For each row the
 * base adapter calls convert with a holder and an item. convert fills four text fields, shows or
 * hides the row that holds source and time, and hands the image URL to GlideUtils.
 */
package com.app.beiboshop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.beiboshop.R;
import com.app.beiboshop.collectionlibary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.app.beiboshop.collectionlibary.refreshrecyclerview.base.adapter.BaseViewHolder;
import com.app.beiboshop.collectionlibary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;
import com.app.beiboshop.collectionlibary.utils.GlideUtils;
import com.app.beiboshop.domain.ItemGood;

import java.util.List;

/*
* 分类共用适配器
* */
public class CommonAdapter extends BaseRecyclerViewAdapter<ItemGood> {
    public CommonAdapter(Context mContext, List<ItemGood> mDatas,
                         PullToRefreshRecyclerView pullToRefreshRecyclerView) {
        // Unlike OneAdapter, this also passes the base class the PullToRefreshRecyclerView that
        // holds the rows.
        super(mContext, R.layout.item_good, mDatas, pullToRefreshRecyclerView);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ItemGood itemGood) {
        baseViewHolder.setText(R.id.title, itemGood.getTitle())
                .setText(R.id.tip, itemGood.getTip())
                .setText(R.id.from, itemGood.getFrom())
                .setText(R.id.time, itemGood.getTime());
        LinearLayout lineLay=baseViewHolder.getView(R.id.lineLay);
        // Holders are reused across rows, so both branches are needed. A row hidden for an item
        // with no source and no time must be shown again when bound to an item that has either.
        if((itemGood.getFrom().isEmpty()) && itemGood.getTime().isEmpty()){
            lineLay.setVisibility(View.GONE);
        }else {
            lineLay.setVisibility(View.VISIBLE);
        }
        ImageView goodSrc=baseViewHolder.getView(R.id.goodSrc);
        GlideUtils.loadImg(mContext, itemGood.getImg(), R.mipmap.icon_default_task, goodSrc);
    }
}
