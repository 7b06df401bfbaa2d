/*
 * Same paged list as FragmentChina, but for TYPE_THREE goods. A swipe refresh requests page 1 and
 * replaces itemGoods, and reaching the list end requests pageNow + 1 and appends. Each request is
 * a fresh GetListUtil whose message lands in handleUiMessage. The CommonAdapter is created on the
 * first successful load and then reused, while the state view tracks loading, empty and
 * failed-first-load cases.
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

/*
* 分类列表 攻略
* */
public class FragmentGongLue extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        PullToRefreshRecyclerView.OnRefreshAndLoadMoreListener, BaseRecyclerViewAdapter.OnItemClickListener{
    SwipeRefreshLayout swl_Refresh;
    PullToRefreshRecyclerView rvOther;
    StateView stateView;
    /**
     * Filled in place on every load and handed to the adapter once, never reassigned.
     */
    private List<ItemGood> itemGoods=new ArrayList<>();
    private CommonAdapter commonAdapter;
    private GetListUtil getListUtil;
    private int pageNow=1;
    private Result result;

    @Override
    public void handleUiMessage(Message msg) {
        switch (msg.what) {
            case GetListUtil.GET_LIST_RESULT_SUCC:
                result= (Result) msg.obj;
                refreshUI(result);
                break;
            case GetListUtil.GET_LIST_RESULT_FAILURE:
                ToastUtils.showLongToast(getActivity(), R.string.network_error);
                // A failed load-more asks for the same page again next time.
                if (rvOther.isLoading()) {
                    // Undoes the step from onRecyclerViewLoadMore. For example, pageNow 3 falls
                    // back to 2, so the next load-more asks for page 3 again.
                    pageNow--;
                    rvOther.loadMoreComplete();
                }
                // Called on every failure so the swipe spinner never stays on.
                swl_Refresh.setRefreshing(false);
                // A null adapter means no load has succeeded yet, so the first-load failure shows
                // state 3.
                if (commonAdapter == null) {
                    stateView.showViewByState(3);
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gong_lue;
    }


    @Override
    public void init() {
        initView();
        stateView.showViewByState(1);
        swl_Refresh.setEnabled(true);
        rvOther.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvOther.setPullRefreshEnabled(false);// 设置是否可以下拉刷新
        rvOther.setLoadMoreEnabled(true);// 设置是否可以上拉加载
        rvOther.setRefreshAndLoadMoreListener(this);
        swl_Refresh.setColorSchemeResources(R.color.colorAccent);
        swl_Refresh.setOnRefreshListener(this);
        requestData();
    }

    private void initView() {
        rvOther = getActivity().findViewById(R.id.rvOther);
        swl_Refresh = getActivity().findViewById(R.id.swipeRefreshLayout);
        stateView = getActivity().findViewById(R.id.state_view);
    }

    public void requestData(){
        // Each call uses the current pageNow, so callers set the page before calling this.
        getListUtil=new GetListUtil(mUiHandler,GoodParse.TYPE_THREE,pageNow);
        getListUtil.execute();
    }

    private void refreshUI(Result result) {
        if(result.getItemGoods()!=null){
            // Page 1 clears the list first, so a refresh shows only fresh rows; any other page
            // appends to what is shown.
            if(pageNow==1){
                itemGoods.clear();
                itemGoods.addAll(result.getItemGoods());
            }else {
                itemGoods.addAll(result.getItemGoods());
            }
        }
        // Only the first success builds the adapter and attaches the click listener. Later results
        // take the else branch, which closes whichever recycler operation is in progress.
        if(commonAdapter==null){
            if(itemGoods.size()==0){
                stateView.showViewByState(2);
            }else {
                stateView.showViewByState(0);
            }
            commonAdapter=new CommonAdapter(getActivity(),itemGoods,rvOther);
            rvOther.setAdapter(commonAdapter);
            commonAdapter.setOnItemClickListener(this);
        }else{
            if (rvOther.isLoading()) {
                rvOther.loadMoreComplete();
                // A load-more that brings no items sets the no-more flag; onRefresh resets it.
                if (result.getItemGoods() == null || result.getItemGoods().size() == 0) {
                    rvOther.setNoMoreDate(true);
                }
            } else if (rvOther.isRefreshing()) {
                rvOther.refreshComplete();
            }
        }
        // A swipe refresh replaced the list contents, so the spinner stops and the adapter is told
        // everything changed.
        if(swl_Refresh.isRefreshing()){
            swl_Refresh.setRefreshing(false);
            commonAdapter.notifyDataSetChanged();
        }
        // Runs after every success, overriding the earlier state choice: 2 when the list is empty,
        // 0 when it has rows.
        stateView.showViewByState(itemGoods.size() == 0 ? 2 : 0);
    }

    /**
     * Empty because pull refresh on the recycler is turned off in init; refreshing goes through
     * onRefresh.
     */
    @Override
    public void onRecyclerViewRefresh() {

    }

    @Override
    public void onRecyclerViewLoadMore() {
        // With pageNow 1 this requests page 2. On failure, handleUiMessage sets it back.
        pageNow++;
        requestData();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // The tapped position maps straight into itemGoods. putExtra with an ItemGood needs it to
        // be Serializable or Parcelable.
        ItemGood itemGood=itemGoods.get(position);
        Intent intent=new Intent(getActivity(),GoodDetailActivity.class);
        intent.putExtra("itemGood",itemGood);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Back to page 1 so refreshUI replaces rather than appends, and the end-of-list flag is
        // cleared so load-more works again.
        pageNow=1;
        rvOther.setNoMoreDate(false);
        requestData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(getListUtil!=null){
            // Cancelling means onPostExecute is not run for this task, so its result is never
            // posted to the fragment's handler.
            getListUtil.cancel(true);
        }
    }
}
