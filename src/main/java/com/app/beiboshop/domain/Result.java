/*
 * One holder type returned by every GoodParse call shown here, carrying a status and four payload
 * fields. Any field that is never set stays null.
 */
package com.app.beiboshop.domain;

import java.util.List;

public class Result {
    /**
     * The tasks treat only 200 as success. A Result whose status was never set keeps 0 and is
     * reported as a failure.
     */
    private int status;

    private List<ItemGood> itemGoods;

    private List<RecommendGood> recommendGoods;

    private GoodContent goodContent;

    private List<Tag> tags;//标签集合

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public GoodContent getGoodContent() {
        return goodContent;
    }

    public void setGoodContent(GoodContent goodContent) {
        this.goodContent = goodContent;
    }

    public List<RecommendGood> getRecommendGoods() {
        return recommendGoods;
    }

    public void setRecommendGoods(List<RecommendGood> recommendGoods) {
        this.recommendGoods = recommendGoods;
    }

    public List<ItemGood> getItemGoods() {
        return itemGoods;
    }

    public void setItemGoods(List<ItemGood> itemGoods) {
        this.itemGoods = itemGoods;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
