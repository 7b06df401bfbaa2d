/*
 * Shows tag labels as clickable chips. init starts GetTagsUtil on a fixed URL, handleUiMessage
 * adds the returned tags to tagList, and refreshSearchLabelUI draws a styled TagView tag for each
 * non-empty label. Tapping a tag opens GoodListActivity with that tag's URL and label as the "url"
 * and "title" extras. The state view shows 1 while loading, 0 once tags are drawn, 2 when the
 * reply holds none and 3 on failure.
 */
package com.app.beiboshop.fragment;

import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.app.beiboshop.R;
import com.app.beiboshop.activity.GoodListActivity;
import com.app.beiboshop.base.BaseFragment;
import com.app.beiboshop.collectionlibary.base.StateView;
import com.app.beiboshop.collectionlibary.utils.ToastUtils;
import com.app.beiboshop.domain.Result;
import com.app.beiboshop.domain.Tag;
import com.app.beiboshop.execute.GetTagsUtil;

import java.util.ArrayList;
import java.util.List;

import me.kaede.tagview.OnTagClickListener;
import me.kaede.tagview.TagView;

/*
* 标签分类
* */
public class FragmentClassifiy extends BaseFragment {
    TagView tagView;
    StateView state_view;
    private GetTagsUtil getTagsUtil;
    /**
     * Tags in the Result's order, including those with empty labels, which are never drawn.
     */
    private List<Tag> tagList=new ArrayList<>();

    @Override
    public void handleUiMessage(Message msg) {
        switch (msg.what){
            case GetTagsUtil.GET_TAGS_RESULT_SUCC:
                Result result= (Result) msg.obj;
                // A success whose tag list is empty goes to state 2 without drawing anything.
                if(result!=null && result.getTags().size()>0){
                    tagList.addAll(result.getTags());
                    refreshSearchLabelUI();
                }else {
                    state_view.showViewByState(2);
                }
                break;
            case GetTagsUtil.GET_TAGS_RESULT_FAILURE:
                ToastUtils.showLongToast(getActivity(), R.string.network_error);
                state_view.showViewByState(3);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classify;
    }

    @Override
    public void init() {
        tagView = getActivity().findViewById(R.id.tagView);
        state_view = getActivity().findViewById(R.id.state_view);
        state_view.showViewByState(1);
        requestData();
    }

    public void requestData(){
        // A new task per call, since an AsyncTask executes only once.
        getTagsUtil=new GetTagsUtil(mUiHandler, "https://www.tags.example");
        getTagsUtil.execute();
    }

    // 添加标签
    private void refreshSearchLabelUI() {
        if ((tagList != null) && (tagList.size() != 0)) {
            int size = tagList.size();
            // The tags drawn, in the order of the positions the click listener gets.
            final List<Tag> shownTags = new ArrayList<>();
            for (int i = 0; i <size; i++) {
                final String label = tagList.get(i).getTag();
                if (!TextUtils.isEmpty(label)) {//加载标签时选择字体样式
                    // For labels "a", "", "b", TagView gets two tags at positions 0 and 1, and
                    // shownTags holds a and b. Tapping position 1 therefore opens b, whereas
                    // tagList.get(1) would be the unlabelled tag.
                    shownTags.add(tagList.get(i));
                    // The fully qualified name is needed because the imported domain Tag class has
                    // the same simple name.
                    final me.kaede.tagview.Tag tag = new me.kaede.tagview.Tag(label);
                    tag.layoutBorderColor = ContextCompat.getColor(getActivity(), R.color._1296db);
                    tag.layoutColor = ContextCompat.getColor(getActivity(), R.color.white);
                    tag.layoutBorderSize = 1f;
                    tag.tagTextColor = ContextCompat.getColor(getActivity(), R.color._1296db);
                    tag.radius = 8f;
                    tag.tagTextSize = 16f;
                    tagView.addTag(tag);
                }
            }
            //标签点击事件，执行搜索
            tagView.setOnTagClickListener(new OnTagClickListener() {
                @Override
                public void onTagClick(me.kaede.tagview.Tag tag, int position) {
                    // position comes from TagView and is looked up in shownTags, not tagList.
                    Tag tag1=shownTags.get(position);
                    Intent intent=new Intent(getActivity(), GoodListActivity.class);
                    intent.putExtra("url",tag1.getUrl());
                    intent.putExtra("title",tag1.getTag());
                    startActivity(intent);
                }
            });
        }
        state_view.showViewByState(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onPostExecute, so no tag message arrives after the fragment is
        // destroyed.
        if(getTagsUtil!=null){
            getTagsUtil.cancel(true);
        }
    }
}
