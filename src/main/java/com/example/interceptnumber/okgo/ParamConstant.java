package com.example.interceptnumber.okgo;

import android.app.Activity;

import java.util.HashSet;

/**
 * Description :参数常量工具类
 */
public final class ParamConstant {

    //TOKEN
    public static final String TOKEN = "TOKEN";

    //设备ID
    public static final String IMEI = "IMEI";
    //登录返回的用户对象
    public static final String LoginBean = "loginBean";

    //标签的版本
    public static final String LabelVersions = "1";

    //标签的获取版本号
    public static final String LabelDaoVersions = "LabelDaoVersions";

    //上次更新标签获取版本号
    public static final String TaggedListDaoVersions = "TaggedListDaoVersions";
    //上次更新标签的版本
    public static final String TaggedListVersions = "0";

    //内容字典Json新版本号
    public static final String Statement = "Statement";
    //内容字典Json的获取版本号
    public static final String Database_Version = "Database_Version";

    //号段的获取版本号
    public static final String SegmentDaoVersions = "SegmentDaoVersions";
    //上次更新号码段的版本
    public static final String SegmentVersions = "1";

    //控制通讯录之外的号码拦截
    public static final String directoryExcept = "directoryExcept";

    //控制外地号码拦截
    public static final String homeTelephone = "homeTelephone";

    //页面切换控制
    public static String FragmentView = "防护";

    //退出管理页面
    public static final HashSet<Activity> hashSet = new HashSet<>();



}
