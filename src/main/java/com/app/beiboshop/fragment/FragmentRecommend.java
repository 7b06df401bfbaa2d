/*
 * Shows a list of recommended goods fetched in the background, and opens the detail screen when
 * one is tapped. init finds the views, shows the loading state and starts GetRecommendContentUtil
 * with mUiHandler. The reply comes back as a Message to handleUiMessage, which either fills the
 * list through refreshUI or shows the failure state. recommendGoods is shared by refreshUI, which
 * fills it and hands it to OneAdapter, and by onItemClick, which reads it by position. onDestroy
 * cancels the request if it is still pending.
 */
package com.app.beiboshop.fragment;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.beiboshop.R;
import com.app.beiboshop.activity.GoodDetailActivity;
import com.app.beiboshop.adapter.OneAdapter;
import com.app.beiboshop.base.BaseFragment;
import com.app.beiboshop.collectionlibary.base.StateView;
import com.app.beiboshop.collectionlibary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.app.beiboshop.collectionlibary.utils.ToastUtils;
import com.app.beiboshop.domain.ItemGood;
import com.app.beiboshop.domain.RecommendGood;
import com.app.beiboshop.domain.Result;
import com.app.beiboshop.execute.GetRecommendContentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐界面
 *
 */
public class FragmentRecommend extends BaseFragment implements BaseRecyclerViewAdapter.OnItemClickListener {


    RecyclerView rvContent;

    StateView stateView;

    private Result result;

    /**
     * Backing list for OneAdapter; positions passed to onItemClick index into it, so it must stay
     * the same list the adapter was built with.
     */
    private List<RecommendGood> recommendGoods = new ArrayList<>();

    private GetRecommendContentUtil getRecommendContentUtil;

    private OneAdapter oneAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void init() {
        initView();
        //显示正在加载的视图
        stateView.showViewByState(1);
        //设置布局管理器
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        //请求数据
        requestData();
    }


    private void initView() {
        // Views are looked up on the host activity, not on the fragment's own view, so these ids
        // must be in the activity's hierarchy by the time init runs.
        rvContent = getActivity().findViewById(R.id.rvContent);
        stateView = getActivity().findViewById(R.id.state_view);
    }

    /**
     * 请求数据
     */
    public void requestData() {
        // A new task object is made on each call and the field keeps only the latest one, which is
        // the one onDestroy cancels.
        getRecommendContentUtil = new GetRecommendContentUtil(mUiHandler);
        getRecommendContentUtil.execute();
    }

    @Override
    public void handleUiMessage(Message msg) {
        // Only the two result codes are handled; any other msg.what is ignored.
        switch (msg.what) {
            case GetRecommendContentUtil.GET_RECOMMEND_CONTENT_RESULT_SUCC://请求数据成功
                // On success msg.obj carries the parsed Result.
                result = (Result) msg.obj;
                //刷新UI
                refreshUI(result);
                break;
            case GetRecommendContentUtil.GET_RECOMMEND_CONTENT_RESULT_FAILURE://请求数据失败
                ToastUtils.showLongToast(getActivity(), R.string.network_error);
                // The list is left untouched; state 3 replaces the loading view.
                stateView.showViewByState(3);
                break;
        }
    }

    /**
     * 请求数据成功之后，刷新UI
     */
    private void refreshUI(Result result) {
        // Only a non-empty list swaps the loading view for content; an empty one shows the empty
        // view. Each success appends to recommendGoods and builds a new adapter, so a repeated
        // request would show entries twice.
        if (result.getRecommendGoods().size() > 0){
            recommendGoods.addAll(result.getRecommendGoods());
            oneAdapter = new OneAdapter(getActivity(),recommendGoods);
            //设置适配器
            rvContent.setAdapter(oneAdapter);
            //设置item的点击事件
            oneAdapter.setOnItemClickListener(this);
            //能返回数据了，显示内容视图
            stateView.showViewByState(0);
        } else {
            stateView.showViewByState(2);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        //跳转到商品详细信息界面,转换结构
        ItemGood itemGood = new ItemGood();
        // GoodDetailActivity expects an ItemGood under the "itemGood" key, so the four fields
        // RecommendGood shares with it are copied across; ItemGood's source and time are not set
        // here.
        itemGood.setImg(recommendGoods.get(position).getImg());
        itemGood.setTip(recommendGoods.get(position).getTip());
        itemGood.setTitle(recommendGoods.get(position).getTitle());
        itemGood.setUrl(recommendGoods.get(position).getUrl());
        //转换完成
        //跳转商品详细信息界面
        Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
        //携带商品的ItemGood信息
        intent.putExtra("itemGood", itemGood);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getRecommendContentUtil != null) {
            // Stops a request that may still be running when the fragment is destroyed.
            getRecommendContentUtil.cancel(true);
        }
    }
}
