/*
 * Holds four lists for one item's detail page, with plain getters and setters and no checks.
 */
package com.app.beiboshop.domain;

import java.util.List;

/**
 * 商品详情：文字段落、图片链接、标签和相关商品
 */
public class GoodContent {
    /**
     * Each list stays null until its setter is called; getters hand back the held list itself, so
     * changes made through it change this object.
     */
    private List<String> contents;
    private List<String> imgs;
    private List<Tag> tags;
    private List<ItemGood> itemGoods;

    public List<String> getContents() {
        return contents;
    }

    public void setContents(List<String> contents) {
        this.contents = contents;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public List<ItemGood> getItemGoods() {
        return itemGoods;
    }

    public void setItemGoods(List<ItemGood> itemGoods) {
        this.itemGoods = itemGoods;
    }
}
