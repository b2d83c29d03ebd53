package com.norvino.wu.logistics;

/**
 * 自动生成的类，请勿编辑此类
 */
public final class BuildConfig {

    public static final boolean DEBUG = Boolean.parseBoolean("true");

    public static final String APPLICATION_ID = "com.norvino.wu.logistics.driver";

    public static final String BUILD_TYPE = "debug";

    public static final String FLAVOR = "driver";

    public static final int VERSION_CODE = 1;

    public static final String VERSION_NAME = "1.0";

    public static final String BUILD_TIME = "2016-03-21T13:31Z";
    //图片URL 前缀, also the back end's base URL; the system property server.url points it elsewhere
    public static final String IMG_URL_PREFIX = System.getProperty("server.url", "http://203.0.113.1:30001/Bground");
    //判断是否是司机端
    public static final boolean IS_DRIVER = true;
    //是否登录SharePreferance对应的key
    public static final String IS_LOGIN = "IS_DRIVER_LOGIN";
    //SharePreferance中保存用户名密码的key
    public static final String USERNAME = "DRIVER_USERNAME";
    public static final String PWD = "DRIVER_PWD";
}
