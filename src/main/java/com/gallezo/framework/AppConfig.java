/*
 * Holds app-wide settings as mutable public static fields that any code can read or reassign at
 * runtime: feature switches, ad placement ids, keys for outside services, and session values.
 */
package com.gallezo.framework;

public class AppConfig {
    // 是否是谷歌版本
    public static boolean isGooglePlay = false;


    //是否开启广告
    public static boolean isOpenAD = true;
    //是否显示开屏广告
    public static Boolean isShowSplash = true;
    //ADPlat_Config
    public static String App_Id = "YOUR_AD_APP_ID";
    /**
     * App_Id and App_Key are passed to ATSDK.init by ADManager.init, so changing them only takes
     * effect before that call.
     */
    public static String App_Key = "YOUR_AD_APP_KEY";
    /**
     * ADManager preloads the interstitial with this id after the splash attempt, or right away
     * when no splash is shown.
     */
    public static String INTERSTITIAL_ID = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    public static String REWARDED_VIDEO_ID = "YOUR_REWARDED_VIDEO_PLACEMENT_ID";
    public static String Banner_ID = "YOUR_BANNER_PLACEMENT_ID";
    public static String NATIVE_ID = "YOUR_NATIVE_PLACEMENT_ID";
    /**
     * Passed to SplashAdShowActivity as the unitId extra, and only used when this is not the first
     * start and isShowSplash is true.
     */
    public static String SPLASH_ID = "YOUR_SPLASH_PLACEMENT_ID";
    // Where RewardedVideoAD posts its ad events
    public static String AD_EVENT_URL = "https://ads.example/api/ad/event";


    public static boolean GameInit = false;


    // TDConfig
    public static boolean isOpenDataAttribution = true;
    public static boolean isOpenDataAnalytics = true;
    public static String TalkingDataKey = "YOUR_TALKINGDATA_KEY";


    // TenJinConfig
    public static String TenJinApiKey = "YOUR_TENJIN_API_KEY";

    // UmConfig
    public static String UmengAppKey = "YOUR_UMENG_APP_KEY";


    public static String WX_APP_ID = "YOUR_WX_APP_ID";
    public static String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

    public static String LoginToken = "";
    public static String fl_user_id = "";


    // 阿里云 app key
    public static String ALI_APP_KEY = "YOUR_ALI_APP_KEY";


    public static String SM_ORG_KEY = "YOUR_SM_ORG_KEY";
    public static String SM_APP_KEY = "YOUR_SM_APP_KEY";
    public static String SM_PUB_KEY = "YOUR_SM_PUB_KEY";
    public static String SM_AIN_KEY = "YOUR_SM_AIN_KEY";


    // 友盟应用
    public static String Umeng_App_Maste = "YOUR_UMENG_APP_MASTER_SECRET";


    public static String videoId = "";
    public static String videoWid = "";


    public static int HEARTBEAT_TIME = 8;

    public static String ALI_TAGS = "";
    public static String TRAFFIC_GROUP = "";
    // 调起微信登录的uuid
    public static String wxuuid = "";


    public static String datas = "";
}
