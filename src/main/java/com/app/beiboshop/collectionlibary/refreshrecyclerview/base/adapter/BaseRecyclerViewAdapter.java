/*
 * Base adapter for lists with a single row layout. Subclasses fill a row in convert, and the
 * adapter inflates rows, binds them and wires taps. mDatas is kept as the list the caller passed,
 * not a copy, so the caller changes that list and then notifies the adapter, as
 * PullToRefreshRecyclerView's complete methods do with notifyDataSetChanged.
 */
package com.app.beiboshop.collectionlibary.refreshrecyclerview.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.beiboshop.collectionlibary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;

import java.util.List;

/**
 * One row of layoutId per item of mDatas, filled by convert; a tap reports the row's position.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Used to inflate rows; protected so subclasses can reach it in convert.
     */
    protected Context mContext;
    private int layoutId;
    private List<T> mDatas;
    /**
     * Null until set; taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerViewAdapter(Context mContext, int layoutId, List<T> mDatas) {
        this.mContext = mContext;
        this.layoutId = layoutId;
        this.mDatas = mDatas;
    }

    /**
     * The list view adds no rows of its own, so it changes nothing here.
     */
    public BaseRecyclerViewAdapter(Context mContext, int layoutId, List<T> mDatas,
                                   PullToRefreshRecyclerView pullToRefreshRecyclerView) {
        this(mContext, layoutId, mDatas);
    }

    protected abstract void convert(BaseViewHolder baseViewHolder, T t);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout params are built for it.
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        // position indexes mDatas directly, since no header or footer rows shift it.
        convert(holder, mDatas.get(position));
        // A new listener is set on each bind, because a recycled holder gets rebound to another
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at tap time, so it stays right after rows are inserted
                    // above; during a layout change it can be RecyclerView.NO_POSITION (-1).
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // mDatas must not be null; the count follows its size at the moment of the call.
        return mDatas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
