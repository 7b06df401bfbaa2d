/*
 * A plain holder of four text fields for one recommended item, with getters and setters and no
 * checks.
 */
package com.app.beiboshop.domain;

/**
 * 首页推荐的一件商品
 */
public class RecommendGood {
    /**
     * Every field stays null until its setter is called.
     */
    private String title;
    private String tip;
    private String url;
    private String img;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
