/*
 * SDPATH and UPDATE_DIR are absolute paths under external storage, built once when the class
 * loads. CACHE and CACHE_NAEM are a relative folder and a file name.
 */
package com.app.beiboshop.config;

import android.os.Environment;

public class AppConfig {
    /**
     * 系统SD卡路径
     */
    public static final String SDPATH = Environment.getExternalStorageDirectory().getPath() + "/DianZiNews/";
    /**
     * 升级版本文件路径
     */
    public static final String UPDATE_DIR = SDPATH + "update/";
    /**
     * 文件缓存主目录
     */
    public static final String CACHE = "cache/";
    public static final String CACHE_NAEM = "search_history.txt";
}
