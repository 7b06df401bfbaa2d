/*
 * A plain Serializable holder of seven text fields describing one list item, set and read through
 * accessors.
 */
package com.app.beiboshop.domain;

import java.io.Serializable;

/**
 * 列表中的一件商品，作为"itemGood"传给详情界面
 */
public class ItemGood implements Serializable {
    /**
     * Every field is a String, so default serialization handles them all; with no serialVersionUID
     * declared, the JVM derives one from the class's shape.
     */
    private String title;
    private String tip;
    private String from;
    private String time;
    private String img;
    private String url;
    private String likeCount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }
}
