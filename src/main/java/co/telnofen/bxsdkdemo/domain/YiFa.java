/*
 * Holds whether the config server succeeded and the address it gave back.
 */
package co.telnofen.bxsdkdemo.domain;

/**
 * 配置服务器的应答：{"success":…,"url":…}
 */
public class YiFa {
    private boolean success;
    private String url;

    public boolean isSuccess() {
        return success;
    }

    public String getUrl() {
        return url;
    }
}
