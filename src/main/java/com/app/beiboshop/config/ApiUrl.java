/*
 * URL_DOMAIN_OTHER ends with the appid query parameter, so callers append the id value to it.
 */
package com.app.beiboshop.config;

public class ApiUrl {
    //    请求公共链接
    public static final String URL_DOMAIN = "http://shop.example:8080/biz/";
    public static final String URL_DOMAIN_OTHER = URL_DOMAIN + "getAppConfig?appid=";
}
