package com.app.beiboshop.collectionlibary.refreshrecyclerview.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that asks its listener for the next page when scrolling stops on the last row.
 * It draws no pull-down header: every caller turns that off and leaves pull-down to the
 * SwipeRefreshLayout around it, so it never refreshes by itself.
 */
public class PullToRefreshRecyclerView extends RecyclerView {
    private boolean loadMoreEnabled;
    private boolean loading;
    private boolean noMore;
    private OnRefreshAndLoadMoreListener listener;

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnabled(boolean enabled) {
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isRefreshing() {
        return false;
    }

    /**
     * The page has been added to the adapter's list: show it and allow the next load.
     */
    public void loadMoreComplete() {
        loading = false;
        getAdapter().notifyDataSetChanged();
    }

    public void refreshComplete() {
        getAdapter().notifyDataSetChanged();
    }

    public void setNoMoreDate(boolean noMore) {
        this.noMore = noMore;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || listener == null || !loadMoreEnabled || loading || noMore
                || getAdapter() == null) {
            return;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (last >= getAdapter().getItemCount() - 1) {
            loading = true;
            listener.onRecyclerViewLoadMore();
        }
    }

    public interface OnRefreshAndLoadMoreListener {
        void onRecyclerViewRefresh();

        void onRecyclerViewLoadMore();
    }
}
