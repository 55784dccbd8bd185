package com.example.interceptnumber.okgo;

/**
 * Description :地址工具类
 */
public final class UrlConstant {

    //web服务器地址
    public final static String BaseUrl = "http://prod.example:8986/ldg-api/";

    //保护隐私安全权益须知
    public final static String privacy = "https://web.example/ldg/ldg_agreement.html";

    //版本说明
    public final static String policy = "https://web.example/ldg/ldg_policy.html";

    //第三方信息共享清单
    public final static String dsfxxgxqd = "https://web.example/ldg/ldg_dsfxxgxqd.html";

    //上报拦截反应号码
    public final static String reportPhone = "ldg/reportPhone";

    //查询拦截号码
    public final static String searchPhone = "ldg/searchPhone";

    //检查配置信息更新
    public final static String checkUpdate = "ldg/checkUpdate";

    //检查黑号更新
    public final static String checkPhoneUpdate = "ldg/checkPhoneUpdate";

    //区域下载
    public final static String areaImport = "ldg/areaImport";


}
