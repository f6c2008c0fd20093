/*
 * Request URL constants, each built by prefixing a path onto a base URL. The constants are
 * concatenated once, during class initialization.
 */
package com.lorletec.ddbase.commons;

/**
 * 定义常量Url地址
 */
public class ConstantUrl {

    /**
     * 基础地址
     */
    private static String mBasicUrl = "";

    /**
     * 搜索房源列表地址
     */
    public static String GET_HOUSE_LIST_URL = getBasicUrl() + "GET/search/houseList.do?";

    /**
     * 搜索关键字条件地址
     */
    public static String GET_KEYWORD_SEARCH_URL = getBasicUrl() + "GET/KeywordSearch/searchCondition.do?";

    /**
     * 关键字联想地址
     */
    public static String GET_KEYWORD_SUGGEST_URL = getBasicUrl() + "GET/keywordSearch/keywordSuggest.do?";

    /**
     * 同步系统时间
     */
    public static String GET_SYSTEMTIME_URL = getBasicUrl() + "GET/common/systemTime.do";

    /**
     * 获取最新版本地址
     */
    public static String GET_LASTEST_VERSION_URL = getBasicUrl() + "GET/common/latestAppVersion.do?";

    /**
     * Falls back to a built-in default when the base is null or empty. Static initializers run in
     * order, so mBasicUrl is already "" when the constants call this.
     */
    private static String getBasicUrl(){
        if(mBasicUrl == null || mBasicUrl.length() == 0) {
            mBasicUrl = "http://192.168.1.224:8080/";
        }

        return mBasicUrl;
    }

    /**
     * Changes the base only for later getBasicUrl calls. Constants that were already built keep
     * the prefix they were built with.
     */
    public static void setBasicUrl(String basicUrl){
        mBasicUrl = basicUrl;
    }
}
