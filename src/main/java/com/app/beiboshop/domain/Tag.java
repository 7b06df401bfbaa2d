/*
 * A plain holder pairing a tag's name with a link, with no checks.
 */
package com.app.beiboshop.domain;

/**
 * 标签：名称和对应列表的链接
 */
public class Tag {
    private String tag;
    private String url;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
