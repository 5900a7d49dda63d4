/*
 * Wraps one rewarded-video ad unit: it builds the ad object on the current activity, listens to
 * it, and makes the first load only when the login event fires, with the user id attached as a
 * local extra. Later loads go through loadAd, which does nothing while no user id is set or a load
 * is already running. Each ad callback is passed to the script side with jsCallBack and a matching
 * ADEventType. Play start, click and close also post an event JSON to the ad event endpoint.
 * playStartTime, isClicked and topActivity carry state from the start of a play to its close,
 * where play time, the click flag and the top activity go to MobclickAgent.
 */
package com.gallezo.framework.AD.rewardvideo;

import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.NonNull;

import cn.tongdun.android.shell.FMAgent;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.gallezo.framework.AD.JSBridge.RewardedVideoJSBridge;
import com.gallezo.framework.AD.common.ADBase;
import com.gallezo.framework.AD.common.ADEventType;
import com.gallezo.framework.AD.common.ADType;
import com.gallezo.framework.AppConfig;
import com.gallezo.framework.Core.Event.EventFunction;
import com.gallezo.framework.Core.Event.EventManager;
import com.gallezo.framework.Core.Event.EventName;
import com.ishumei.smantifraud.SmAntiFraud;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardedVideoAD extends ADBase implements ATRewardVideoListener{

    private static String TAG = RewardedVideoAD.class.getName();

    private static ADType adType = ADType.REWARD;

    private ATRewardVideoAd adInstance;

    private String ad_id;

    /**
     * Lets setUserTag run only after the first load that leaves an ad ready; later loads skip it.
     */
    private Boolean is_first = true;

//    システム時間を取得する
    private long playStartTime = 0;
//    広告をクリックしたかどうかを確認します。
    private boolean isClicked = false;
//    現在のアクティビティを取得します。
    private String topActivity = "";

    /**
     * getActivity() from ADBase must already return an activity here, because the ad object is
     * bound to it. Each new instance also adds its own login listener.
     */
    public RewardedVideoAD( String ad_id) {
        this.ad_id = ad_id;
        adInstance = new ATRewardVideoAd(this.getActivity(), ad_id);

//        广告监听
        adInstance.setAdListener(this);

        // Loading waits for login so the local extra can carry a real user id instead of an empty
        // one.
        EventManager.on(EventName.Event_Login, loginEnd);



    }
    /**
     * Runs on every login event and calls load() without the isLoading check that loadAd makes, so
     * each login starts a load.
     */
    private EventFunction loginEnd = (tag, data) -> {

        Map<String, Object> map = new HashMap<>();
        map.put("user_id", AppConfig.fl_user_id);

        adInstance.setLocalExtra(map);
//                    データのロード
        adInstance.load();
    };

    public void loadAd(){
        // Loading is skipped until a user id is known. fl_user_id must not be null, since equals
        // is called on it.
        if (AppConfig.fl_user_id.equals(""))
        {
            return;

        }
//        广告未在加载中
        if (!adInstance.checkAdStatus().isLoading()) {
//                    データのロード
            adInstance.load();
        }


    }
    public static String getTopActivity(){
        // getRunningTasks(1) returns at most one task, the one in front. list.get(0) throws if the
        // list comes back empty.
        ActivityManager am= (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list=am.getRunningTasks(1);// 1 表示一个
        ActivityManager.RunningTaskInfo info=list.get(0);
        return info.topActivity.getClassName();
    }
    public void loadAd(String userid){
        if (AppConfig.fl_user_id.equals("")){
            return;
        }else{
//        广告未在加载中
            if (!adInstance.checkAdStatus().isLoading()) {
//                    データのロード
                adInstance.load();
            }
        }

    }

    /**
     * Does nothing when no ad is ready, so the caller gets no callback. fun_tag is set just before
     * show, so it holds the tag of the ad that is about to play.
     */
    public void showAd(String tag) {
        if (isAdReady()) {
            fun_tag = tag;
            adInstance.show(getActivity(), tag);


        }
    }

    public boolean isAdReady() {


        return adInstance.isAdReady();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Loaded is sent to the script side before the ready check, so it arrives even when a
        // preload follows.
        JSONObject obj = new JSONObject();
        jsCallBack(adType, ADEventType.Loaded, obj);



        // If the SDK reports a load but no ready ad, another load is asked for through the JS
        // bridge with the "preload" tag. Otherwise the first ready load sets the user tags once.
        if (!isAdReady()){
            RewardedVideoJSBridge.load(AppConfig.REWARDED_VIDEO_ID, "preload");
        }else{
            if (is_first){
//                设置用户标签
                is_first = false;
                setUserTag();
            }
        }
    }
    public static void setUserTag(){
        // Copies every entry of the TRAFFIC_GROUP JSON object as a string and adds isfirst as the
        // number 0. For example, {"group":"a","level":2} becomes group="a", level="2", isfirst=0
        // before it goes to ATSDK.initCustomMap.
        com.alibaba.fastjson.JSONObject trafficGroup = com.alibaba.fastjson.JSONObject.parseObject(AppConfig.TRAFFIC_GROUP);
        Map<String, Object> reward_map = new HashMap<>();
        for (Map.Entry entry : trafficGroup.entrySet()) {
            reward_map.put(entry.getKey().toString(), entry.getValue().toString());
        }
        reward_map.put("isfirst",0);

        ATSDK.initCustomMap(reward_map);

    }

    @Override
    public void onRewardedVideoAdFailed(AdError adError) {
        // Load failures carry this unit's ad_id, because the SDK hands over no ATAdInfo here.
        JSONObject obj = AdError2JSONObject(ad_id, adError);
        jsCallBack(adType, ADEventType.LoadFailed, obj);
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
        // Start time and click flag are reset for each play, so the close of this ad reports only
        // its own duration and clicks.
        playStartTime = System.currentTimeMillis();
        isClicked = false;
        JSONObject obj = AdInfo2JSONObject(atAdInfo);
        // PlayVideoStart is sent before Show, and both carry the same JSON.
        jsCallBack(adType, ADEventType.PlayVideoStart, obj);
        jsCallBack(adType, ADEventType.Show, obj);

        // The current show id and placement stay in AppConfig for as long as the ad plays;
        // onRewardedVideoAdClosed clears them again.
        AppConfig.videoId = atAdInfo.getShowId();
        AppConfig.videoWid = atAdInfo.getNetworkPlacementId();

//        账号安全验证

//        获取设备指纹
        String tokenId = SmAntiFraud.getDeviceId();
        // The device fingerprint and this black box string go into the posted event, next to the
        // show id and placement.
        String decryptedBlackBox = FMAgent.onEvent(getContext());
        JSONObject postparams = new JSONObject();
        try {
            postparams.put("event", "adShow");
            postparams.put("show_id", atAdInfo.getShowId());
            // All three events post the same finish_type constant; only the event name differs.
            postparams.put("finish_type", "CLICK_CLOSE_BUTTON");
            postparams.put("code_id", atAdInfo.getNetworkPlacementId());
            postparams.put("shumei_token", tokenId);
            postparams.put("black_box", decryptedBlackBox);
            postparams.put("device_token", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Asynchronous: the callback goes on at once, and any network failure is only printed.
        sendPost("https://ads.example/api/ad/event/ad/event", postparams.toString());

        // Read at play start; the close event reports this value and not the activity on top at
        // close time.
        topActivity = getTopActivity();



    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
        JSONObject obj = AdInfo2JSONObject(atAdInfo);
        jsCallBack(adType, ADEventType.PlayVideoEnd, obj);
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
        JSONObject obj = AdInfoAndError2JSONObject(atAdInfo, adError);
        jsCallBack(adType, ADEventType.PlayVideoFailed, obj);
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {

        JSONObject obj = AdInfo2JSONObject(atAdInfo);
        jsCallBack(adType, ADEventType.Close, obj);
        AppConfig.videoId = "";
        AppConfig.videoWid = "";


        String tokenId = SmAntiFraud.getDeviceId();
        String decryptedBlackBox = FMAgent.onEvent(getContext());
        JSONObject postparams = new JSONObject();
        try {
            postparams.put("event", "adFinish");
            postparams.put("show_id", atAdInfo.getShowId());
            postparams.put("finish_type", "CLICK_CLOSE_BUTTON");
            postparams.put("code_id", atAdInfo.getNetworkPlacementId());
            postparams.put("shumei_token", tokenId);
            postparams.put("black_box", decryptedBlackBox);
            postparams.put("device_token", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendPost("https://ads.example/api/ad/event/ad/event", postparams.toString());


        // Milliseconds since the last play start. For example, a start at 10 000 ms and a close at
        // 41 500 ms give 31 500 ms, and ttttt becomes 31 after integer division. With no play
        // start before it, playStartTime stays 0 and the value is the whole clock reading.
        long playTime = System.currentTimeMillis() - playStartTime;

        Map<String, Object> map = new HashMap<>();
        map.put("ssssss", atAdInfo.getShowId());
        map.put("ccccc", atAdInfo.getNetworkPlacementId());
        map.put("eeeee", atAdInfo.getPublisherRevenue());
        map.put("uuuuu",AppConfig.wxuuid);
        map.put("ggggg", topActivity);
        map.put("ttttt", playTime / 1000);
        // True only when a click callback came between this play's start and its close.
        map.put("iiiii", isClicked);


        MobclickAgent.onEventObject(getContext(), "vvvlll", map);
        // Refreshed after close; the next play start overwrites it before any close can report it.
        topActivity = getTopActivity();

    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
        JSONObject obj = AdInfo2JSONObject(atAdInfo);
        jsCallBack(adType, ADEventType.Clicked, obj);

        String tokenId = SmAntiFraud.getDeviceId();
        String decryptedBlackBox = FMAgent.onEvent(getContext());
        JSONObject postparams = new JSONObject();
        try {
            postparams.put("event", "adClick");
            postparams.put("show_id", atAdInfo.getShowId());
            postparams.put("finish_type", "CLICK_CLOSE_BUTTON");
            postparams.put("code_id", atAdInfo.getNetworkPlacementId());
            postparams.put("shumei_token", tokenId);
            postparams.put("black_box", decryptedBlackBox);
            postparams.put("device_token", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendPost("https://ads.example/api/ad/event/ad/event", postparams.toString());
        // Set after the post, so the close that follows reports iiiii as true.
        isClicked = true;



    }

    @Override
    public void onReward(ATAdInfo atAdInfo) {
        JSONObject obj = AdInfo2JSONObject(atAdInfo);
        jsCallBack(adType, ADEventType.Reward, obj);
    }
    /**
     * Builds a new OkHttpClient for each call. The request goes out on OkHttp's background thread.
     * The response is closed unread, and a failure is only printed.
     */
    public static void sendPost(String url, String json) {

        // Each call gets a fresh client, so no connection pool or dispatcher is shared between
        // events.
        OkHttpClient client = new OkHttpClient.Builder().build();


        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, json);


        Request request = new Request.Builder().url(AppConfig.AD_EVENT_URL).addHeader("Content-Type", "application/x-www-form-urlencoded").addHeader("appid", AppConfig.WX_APP_ID).addHeader("x-access-token",AppConfig.LoginToken).post(body).build();


        // enqueue returns at once; the callbacks run on an OkHttp worker thread, not on the
        // caller's thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Closing the response frees its connection even though the body is never read.
                response.close();

            }
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();



            }
        });
    }


}
