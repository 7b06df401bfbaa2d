/*
 * Shows a paged list of TYPE_ONE goods, refreshed by swiping the SwipeRefreshLayout and extended
 * by load-more on the PullToRefreshRecyclerView, whose own pull-to-refresh is turned off. Both
 * gestures set pageNow and then call requestData, which starts GetListUtil with mUiHandler.
 * handleUiMessage routes the reply to refreshUI or to the failure branch. refreshUI merges the
 * page into itemGoods, which CommonAdapter displays and onItemClick reads by position, and then
 * ends whichever loading indicator is active. onDestroy cancels the last request.
 */
package com.app.beiboshop.fragment;

import android.content.Intent;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.beiboshop.R;
import com.app.beiboshop.activity.GoodDetailActivity;
import com.app.beiboshop.adapter.CommonAdapter;
import com.app.beiboshop.base.BaseFragment;
import com.app.beiboshop.collectionlibary.base.StateView;
import com.app.beiboshop.collectionlibary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.app.beiboshop.collectionlibary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;
import com.app.beiboshop.collectionlibary.utils.ToastUtils;
import com.app.beiboshop.domain.ItemGood;
import com.app.beiboshop.domain.Result;
import com.app.beiboshop.execute.GetListUtil;
import com.app.beiboshop.parse.GoodParse;

import java.util.ArrayList;
import java.util.List;

/**
 * 其中一个界面的Fragment
 * 支持下拉刷新和上拉加载
 */
public class FragmentWorld extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, PullToRefreshRecyclerView.OnRefreshAndLoadMoreListener, BaseRecyclerViewAdapter.OnItemClickListener {

    /**
     * 下拉刷新控件
     */
    SwipeRefreshLayout swl_Refresh;

    /**
     * 加载更多和下拉刷新控件
     */
    PullToRefreshRecyclerView rvOther;

    /**
     * 提示控件
     */
    StateView stateView;


    //从服务器获取到的数据
    private Result result;

    /**
     * Shared by CommonAdapter and onItemClick. A page-1 reply replaces its contents and a reply
     * for any later page is appended.
     */
    private List<ItemGood> itemGoods = new ArrayList<>();

    /**
     * 获取到的数据的适配器
     */
    private CommonAdapter commonAdapter;

    /**
     * 获取网络请求内容的线程
     */
    private GetListUtil getListUtil;

    /**
     * 当前页数
     */
    private int pageNow = 1;

    @Override
    public void handleUiMessage(Message msg) {
        switch (msg.what) {
            case GetListUtil.GET_LIST_RESULT_SUCC://请求数据成功
                result = (Result) msg.obj;
                //刷新UI
                refreshUI(result);
                break;
            case GetListUtil.GET_LIST_RESULT_FAILURE://请求数据失败
                ToastUtils.showLongToast(getActivity(), R.string.network_error);
                // A failed load-more asks for the same page again next time.
                if (rvOther.isLoading()) {
                    pageNow--;
                    rvOther.loadMoreComplete();
                }
                // The swipe indicator is stopped on every failure, whichever gesture started the
                // request.
                swl_Refresh.setRefreshing(false);
                // The screen switches to state 3 only if no list has ever been shown; after that,
                // a failure leaves the earlier items visible.
                if (commonAdapter == null) {
                    stateView.showViewByState(3);
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_world;
    }

    @Override
    public void init() {
        initView();
        //显示正在加载布局
        stateView.showViewByState(1);
        //设置下拉刷新控件是否需要显示
        swl_Refresh.setEnabled(true);
        //设置布局管理器
        rvOther.setLayoutManager(new LinearLayoutManager(getActivity()));
        //不需要下拉刷新功能
        rvOther.setPullRefreshEnabled(false);
        //设置需要上拉加载功能
        rvOther.setLoadMoreEnabled(true);
        //设置刷新和加载更多接口回调
        rvOther.setRefreshAndLoadMoreListener(this);
        //控件所有的颜色
        swl_Refresh.setColorSchemeResources(R.color.colorAccent);
        //设置下拉刷新的接口回调
        swl_Refresh.setOnRefreshListener(this);
        //从网络加载数据
        requestData();
    }

    /**
     * 初始化View，获取找到相应的View
     */
    private void initView() {
        rvOther = getActivity().findViewById(R.id.rvOther);
        swl_Refresh = getActivity().findViewById(R.id.swipeRefreshLayout);
        stateView = getActivity().findViewById(R.id.state_view);
    }


    /**
     * 请求数据
     */
    public void requestData() {
        // The request reads pageNow at this moment, so callers must set pageNow before calling.
        getListUtil = new GetListUtil(mUiHandler, GoodParse.TYPE_ONE, this.pageNow);
        getListUtil.execute();

    }

    /**
     * 刷新UI
     */
    private void refreshUI(Result result) {
        // A null list leaves itemGoods unchanged, but the code below still runs to close the
        // indicators and set the state.
        if (result.getItemGoods() != null) {
            if (this.pageNow == 1) {
                //如果是第一页,把数据清除重新添加
                itemGoods.clear();
                itemGoods.addAll(result.getItemGoods());
            } else {
                //不是第一页说明是加载更多
                itemGoods.addAll(result.getItemGoods());
            }
        }
        // The adapter is built on the first reply only; later replies reuse it, since it holds
        // this same itemGoods list.
        if (commonAdapter == null) {
            if (itemGoods.size() == 0) {
                stateView.showViewByState(2);
            } else {
                stateView.showViewByState(0);
            }
            //代表第一次访问数据
            commonAdapter = new CommonAdapter(getActivity(), itemGoods, rvOther);
            //设置适配器
            rvOther.setAdapter(commonAdapter);
            //设置item的点击事件
            commonAdapter.setOnItemClickListener(this);
        } else if (rvOther.isLoading()) {
            rvOther.loadMoreComplete();
            // An empty or missing page during load-more marks the end. For example, if page 5
            // returns 0 items, setNoMoreDate(true) is called, and onRefresh clears the flag again.
            if (result.getItemGoods() == null || result.getItemGoods().size() == 0) {
                rvOther.setNoMoreDate(true);
            }
        } else if (rvOther.isRefreshing()) {
            rvOther.refreshComplete();
        }
        // A swipe refresh ends here and forces a full redraw, because page 1 cleared and refilled
        // itemGoods in place.
        if (swl_Refresh.isRefreshing()) {
            swl_Refresh.setRefreshing(false);
            commonAdapter.notifyDataSetChanged();
        }
        // The final state depends on the total count. For example, a refresh that returns 0 items
        // shows the empty state 2 even though an adapter already exists.
        stateView.showViewByState(itemGoods.size() == 0 ? 2 : 0);
    }

    @Override
    public void onRefresh() {
        // A swipe refresh restarts from page 1 and re-enables load-more.
        this.pageNow = 1;
        rvOther.setNoMoreDate(false);
        requestData();
    }

    /**
     * Left empty because init disables pull refresh on rvOther; refreshing is handled by
     * SwipeRefreshLayout.
     */
    @Override
    public void onRecyclerViewRefresh() {

    }

    @Override
    public void onRecyclerViewLoadMore() {
        // The page advances before the request, and a failure steps it back.
        this.pageNow++;
        requestData();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The stored ItemGood is passed as is; no fields are copied, unlike the recommend screen.
        ItemGood itemGood = itemGoods.get(position);
        //跳转商品详细信息界面
        Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
        //携带商品的ItemGood信息
        intent.putExtra("itemGood", itemGood);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getListUtil != null) {
            getListUtil.cancel(true);
        }
    }
}
