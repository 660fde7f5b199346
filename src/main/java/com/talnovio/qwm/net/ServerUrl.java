/*
 * Collects the server's root address and the query paths appended to it.
 */
package com.talnovio.qwm.net;

/**
 * Fields are public and non-final; UPDATE_URL already contains BASE_URL, joined once at class
 * load, so later changes to BASE_URL do not reach it, while the other paths still need BASE_URL
 * prepended.
 */
public class ServerUrl {
    /**
     * 服务器接口的根地址
     */
    public static String BASE_URL = "https://api.nickname-service.example/nickname/app/wm/adr/";

    /**
     * QueryListOfLovers
     情侣信息查询接口
*/
    public static String LOVERS_SEARCH_URL = "lover?";

    /**
     * LoverByTypeSearch
     按label搜索情侣的接口
     */
    public static String SINGLE_SEARCH_URL = "single?";

    /**
     * 搜
     按性别和tag搜索情侣的接口
     */
    public static String TYPE_SEARCH_URL = "all?";

    /**
     * 题材的获取
     返回服务器当前可查询的所有题材
     */
    public static String TYPE_CATE_URL = "category?";

    /**
     * 版本信息查询接口
     */
    public static String UPDATE_URL = BASE_URL + "info?";
}
