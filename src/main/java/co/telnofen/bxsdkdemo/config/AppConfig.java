/*
 * Holds shared storage paths and names: a root folder on external storage, an update folder under
 * it, and a cache folder and file name.
 */
package co.telnofen.bxsdkdemo.config;

import android.os.Environment;

public class AppConfig {
    /**
     * 存放sddkdemo根目录
     */
    public static final String SDPATH = Environment.getExternalStorageDirectory().getPath() + "/yuyi/";
    /**
     * 更新目录
     */
    public static final String UPDATE_DIR = SDPATH + "update/";
    /**
     * 存放缓存名
     */
    public static final String CACHE_NAEM = "search_history.txt";
    /**
     * 缓存名
     */
    public static final String CACHE = "cache/";
}
