/*
 * Shows a paged list of goods for the URL and title passed as intent extras. requestData starts
 * GetOtherListUtil for the current pageNow, and the result reaches handleUiMessage through
 * mUiHandler; refreshUI then replaces the list on page 1 or appends later pages. Swipe-to-refresh
 * resets to page 1, load-more at the end of the RecyclerView raises pageNow, and a failed
 * load-more steps it back. Tapping an item opens its detail page; onDestroy cancels the pending
 * task.
 */
package com.app.beiboshop.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.beiboshop.R;
import com.app.beiboshop.adapter.CommonAdapter;
import com.app.beiboshop.base.BaseActivity;
import com.app.beiboshop.collectionlibary.base.StateView;
import com.app.beiboshop.collectionlibary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.app.beiboshop.collectionlibary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;
import com.app.beiboshop.collectionlibary.utils.ToastUtils;
import com.app.beiboshop.domain.ItemGood;
import com.app.beiboshop.domain.Result;
import com.app.beiboshop.execute.GetOtherListUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PullToRefreshRecyclerView.OnRefreshAndLoadMoreListener, BaseRecyclerViewAdapter.OnItemClickListener {
    PullToRefreshRecyclerView rvOther;
    SwipeRefreshLayout swl_Refresh;
    StateView stateView;

    private GetOtherListUtil getListUtil;

    private String url;
    private String title;
    private Result result;

    private List<ItemGood> itemGoods = new ArrayList<>();

    /**
     * Page to request next, counted from 1: onRefresh resets it, onRecyclerViewLoadMore raises it,
     * and a failed load-more lowers it again.
     */
    private int pageNow = 1;

    private CommonAdapter commonAdapter;

    @Override
    public void handleUiMessage(Message msg) {
        switch (msg.what) {
            case GetOtherListUtil.GET_LIST_RESULT_SUCC:
                result = (Result) msg.obj;
                refreshUI(result);
                break;
            case GetOtherListUtil.GET_LIST_RESULT_FAILURE:
                ToastUtils.showLongToast(GoodListActivity.this, R.string.network_error);
                // A failed load-more asks for the same page again next time.
                if (rvOther.isLoading()) {
                    pageNow--;
                    rvOther.loadMoreComplete();
                }
                swl_Refresh.setRefreshing(false);
                // No adapter means no page has loaded yet, so the error state replaces the loading
                // view.
                if (commonAdapter == null) {
                    stateView.showViewByState(3);
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void init() {
        initView();
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        setTitleContent(title);
        showHomeAsUp(R.mipmap.nav_back);
        // 1 = loading
        stateView.showViewByState(1);
        // Refreshing from the top goes through the SwipeRefreshLayout; the RecyclerView's own
        // pull-refresh is turned off and only its load-more is used.
        swl_Refresh.setEnabled(true);
        rvOther.setLayoutManager(new LinearLayoutManager(this));
        rvOther.setPullRefreshEnabled(false);
        rvOther.setLoadMoreEnabled(true);
        rvOther.setRefreshAndLoadMoreListener(this);
        swl_Refresh.setColorSchemeResources(R.color.colorAccent);
        swl_Refresh.setOnRefreshListener(this);

    }

    private void initView() {
        rvOther = findViewById(R.id.rvOther);
        swl_Refresh = findViewById(R.id.swipeRefreshLayout);
        stateView = findViewById(R.id.state_view);
    }

    @Override
    public void requestData() {
        // Each request makes a new task carrying the page number at call time; the field keeps
        // only the latest one for cancelling.
        getListUtil = new GetOtherListUtil(mUiHandler, url, pageNow);
        getListUtil.execute();
    }

    private void refreshUI(Result result) {
        // A null item list leaves itemGoods unchanged. Page 1 replaces the list, so a refresh
        // returning 10 items after 25 were shown leaves 10; later pages append.
        if (result.getItemGoods() != null) {
            if (pageNow == 1) {
                itemGoods.clear();
                itemGoods.addAll(result.getItemGoods());
            } else {
                itemGoods.addAll(result.getItemGoods());
            }
        }
        // The first successful load creates the adapter over itemGoods and later loads reuse it,
        // so the same list object must be kept and changed in place.
        if (commonAdapter == null) {
            // 2 = empty, 0 = normal content
            if (itemGoods.size() == 0) {
                stateView.showViewByState(2);
            } else {
                stateView.showViewByState(0);
            }
            commonAdapter = new CommonAdapter(this, itemGoods, rvOther);
            rvOther.setAdapter(commonAdapter);
            commonAdapter.setOnItemClickListener(this);
        } else {
            if (rvOther.isLoading()) {
                rvOther.loadMoreComplete();
                // A null or empty page ends paging: if page 3 returns no items,
                // setNoMoreDate(true) stops further load-more until onRefresh clears it.
                if(result.getItemGoods()==null||result.getItemGoods().size()==0){
                    rvOther.setNoMoreDate(true);
                }
            } else if (rvOther.isRefreshing()) {
                rvOther.refreshComplete();
            }
        }
        // After a swipe refresh the spinner is stopped and the adapter is told the whole list
        // changed.
        if (swl_Refresh.isRefreshing()) {
            swl_Refresh.setRefreshing(false);
            commonAdapter.notifyDataSetChanged();
        }
        // The final state follows the list size: 2 when empty, otherwise 0.
        stateView.showViewByState(itemGoods.size() == 0 ? 2 : 0);
    }


    @Override
    public void onRefresh() {
        pageNow = 1;
        // Clears the end-of-data flag so load-more works again after a refresh.
        rvOther.setNoMoreDate(false);
        requestData();
    }

    @Override
    public void onItemClick(View view, int position) {
        ItemGood itemGood = itemGoods.get(position);
        Intent intent = new Intent(this, GoodDetailActivity.class);
        intent.putExtra("itemGood", itemGood);
        startActivity(intent);
    }

    /**
     * Does nothing; the RecyclerView's pull-refresh is disabled in init and refreshing goes
     * through onRefresh.
     */
    @Override
    public void onRecyclerViewRefresh() {

    }

    @Override
    public void onRecyclerViewLoadMore() {
        // After page 2 is shown this asks for page 3; if that fails, handleUiMessage sets pageNow
        // back to 2 and the next load-more asks for 3 again.
        pageNow++;
        requestData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getListUtil != null) {
            getListUtil.cancel(true);
        }
    }
}
