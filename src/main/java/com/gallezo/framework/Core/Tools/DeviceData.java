/*
 * Gathers device and app identifiers once at startup and reports them as one JSON event. init
 * fills the public static fields, hashes the hardware identifiers to uppercase MD5, then starts
 * the device-id lookup. The id comes either from a worker thread or from two SDK callbacks racing
 * a 700 ms timer, and the synchronized markSuccess lets only the first OAID path report.
 * gameCallBack reads the static fields, so they must be set before any path reports.
 */
package com.gallezo.framework.Core.Tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.gallezo.framework.AppConfig;
import com.gallezo.framework.Core.Common.ChannelManager;
import com.gallezo.framework.Core.Event.EventManager;
import com.gallezo.framework.Core.Event.EventName;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common DeviceData Class
 */
public class DeviceData extends ClassBase
{
    private static String TAG = "com.gallezo.framework.Core.Tools.DeviceData";
    public static String APP_ID = "";
    public static int APP_VERSION = 0;
    public static String USER_ID = "";
    public static String IMEI0 = "";
    public static String IMEI1 = "";
    public static String MAC = "";
    public static String Android_id = "";
    /**
     * Uppercase MD5 forms of the raw values above. A null or empty raw value gives "", and only
     * these forms are reported.
     */
    public static String IMEI0_md5 = "";
    public static String IMEI1_md5 = "";
    public static String MAC_md5 = "";
    public static String Android_id_md5 = "";
    public static String ANDROID_VERSION = "";
    public static String MODEL = "";
    public static String BRAND = "";
    public static String LANGUAGE = "";
    public static String USER_AGENT = "";
    /**
     * Set by the first OAID path through markSuccess. Nothing in this class resets it, so those
     * paths report once per process.
     */
    public static Boolean isSuccess = false;

    public static void init()
    {
        APP_ID = SystemTools.getAppProcessName();
        APP_VERSION = SystemTools.versionCode();
        IMEI0 = getIMEI(0);
        IMEI1 = getIMEI(1);
        MAC = getMAC();
        Android_id = getAndroidID();
        // Hashing has to follow the raw reads. A missing IMEI, null or "", hashes to "".
        IMEI0_md5 = md5(IMEI0);
        IMEI1_md5 = md5(IMEI1);
        // Colons are stripped before hashing, so "1A:2B:3C:4D:5E:6F" is hashed as "1A2B3C4D5E6F".
        MAC_md5 = md5(MAC.replace(":", ""));
        Android_id_md5 = md5(Android_id);
        ANDROID_VERSION = android.os.Build.VERSION.RELEASE;
        MODEL = android.os.Build.MODEL;
        BRAND = android.os.Build.BRAND;
        LANGUAGE = Locale.getDefault().getLanguage();
        // Started last because every reporting path ends in gameCallBack, which reads the fields
        // set above. It returns before USER_ID is known.
        getDeviceID();
    }

    /**
     * 获取设备的唯一标示
     */
    private static void getDeviceID()
    {
        // Only one source is used: the advertising id on Google Play builds, otherwise the OAID,
        // which is also the fallback when the advertising id fails. USER_ID is set asynchronously.
        if (AppConfig.isGooglePlay)
        { //调用GooglePlay方式取GAID。
            getGAID();
        }
        else
        { //调用第三方SDK方式取OAID
            getOaid();
        }
    }

    /**
     * 使用聚合接口取OAID
     */
    private static void getOaid()
    {
        // Both OAID sources and the timer race each other. markSuccess lets only the first to
        // finish call gameCallBack.
        getMsaOaid();
        getUmengOaid();
        final Timer timer = new Timer();
        TimerTask task = new TimerTask()
        {
            @Override
            public void run()
            {
                // Its one task has started, so the timer's thread may end.
                timer.cancel();
                // The timer reports only if neither SDK callback has claimed the report. USER_ID
                // then holds whatever was set before, "" by default.
                if (!markSuccess())
                    return;
                try
                {
                    gameCallBack();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

        };
        // How long the SDK callbacks get before the report goes out without an OAID.
        timer.schedule(task, 700);
    }

    /**
     * Claims the report for the caller; true only for the first caller.
     */
    private static synchronized boolean markSuccess()
    {
        // The class-level lock makes the check and the set one atomic step across the SDK callback
        // threads and the timer thread.
        if (isSuccess)
            return false;
        isSuccess = true;
        return true;
    }

    /**
     * 使用GooglePLay方式获取GAID。
     */
    private static void getGAID()
    {
        // The advertising id is fetched on a worker thread. If it throws, the error is printed
        // and the OAID sources, with their timer, report instead.
        new Thread()
        {
            public void run()
            {
                try
                {
                    // Any failure here, including a null info object, falls to the catch.
                    DeviceData.USER_ID = AdvertisingIdClient.getAdvertisingIdInfo(getContext()).getId();
                    // This path reports without markSuccess, so isSuccess stays false.
                    gameCallBack();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    // The fallback starts the OAID race from this worker thread.
                    getOaid();
                }
            }
        }.start();
    }

    /**
     * 给游戏发送初始化数据
     */
    private static void gameCallBack() throws JSONException
    {
        // Only hashed identifiers go out. The raw IMEI, MAC and Android id stay in their fields.
        JSONObject json = new JSONObject();
        json.put("CALL_BACK", "fl.adapter.onSystemInfo");
        json.put("USER_ID", USER_ID);
        json.put("APP_ID", APP_ID);
        json.put("APP_VERSION", APP_VERSION);
        json.put("IMEI0", IMEI0_md5);
        json.put("IMEI1", IMEI1_md5);
        json.put("MAC", MAC_md5);
        json.put("ANDROID_ID", Android_id_md5);
        json.put("ANDROID_VERSION", ANDROID_VERSION);
        json.put("MODEL", MODEL);
        json.put("BRAND", BRAND);
        json.put("LANGUAGE", LANGUAGE);
        json.put("USER_AGENT", USER_AGENT);
        json.put("CHANNEL", ChannelManager.getApkChannel());
        // The same object is emitted under two event names, so listeners of each see identical
        // data.
        EventManager.emit(EventName.GET_DEVICE_INFO, json);
        EventManager.emit(EventName.Event_JS_CALL_BACK, json);
    }

    /**
     * Language
     */
    public static String getDeviceDefaultLanguage()
    {
        // Read fresh on every call, unlike LANGUAGE, which is fixed at init. Returns codes such as
        // "en".
        return Locale.getDefault().getLanguage();
    }

    /**
     * 获取本地Mac地址
     */
    public static String getMAC()
    {
        // The wlan0 interface scan is tried first, and only an empty result falls back to the
        // Wi-Fi service.
        String strMac = getMacAddress();
        if (strMac.equals(""))
        {
            strMac = getLocalMac();
        }
        return strMac;
    }

    /**
     * 使用聚合接口取OAID
     */
    private static void getMsaOaid()
    {
        // Skips SDK setup once a report has been claimed, for example by the Umeng callback or the
        // timer.
        if (isSuccess)
            return;
        // An unsupported system answers with no supplier, which leaves the other source or the
        // timer to report.
        MdidSdkHelper.InitSdk(getContext(), true, (support, idSupplier) -> {
            if (idSupplier == null || !markSuccess())
                return;
            DeviceData.USER_ID = idSupplier.getOAID();
            try
            {
                gameCallBack();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        });
    }

    /**
     * 使用友盟SDK取OAID。
     */
    public static void getUmengOaid()
    {
        if (isSuccess)
            return;
        // A null oaid leaves the report to the MSA callback or the timer.
        UMConfigure.getOaid(getContext(), oaid -> {
            if (oaid == null || !markSuccess())
                return;
            DeviceData.USER_ID = oaid;
            try
            {
                gameCallBack();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        });
    }

    /**
     * 取设备唯一识别码
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidID()
    {
        // May be null, which md5 turns into "".
        return Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取IMEI信息
     *
     * @param index 获取第几条IMEI。传0为第一条，传1为第二条。
     */
    public static String getIMEI(int index)
    {
        // Stays "" when the reflected call throws, for example when there is no getImei(int)
        // method or the call is refused. A null result from the call is returned as null.
        String imei = "";
        try
        {
            TelephonyManager telMan = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Looking the method up by reflection turns a missing method into a caught exception.
            Method method = telMan.getClass().getMethod("getImei", int.class);
            imei = (String) method.invoke(telMan, index);
        }
        catch (Exception e)
        {
        }
        return imei;
    }

    /**
     * 取本地Mac地址。
     */
    @SuppressLint("HardwareIds")
    private static String getLocalMac()
    {
        WifiManager wifi = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifi.getConnectionInfo();
        if (wifiInfo != null)
        {
            String macAddress = wifiInfo.getMacAddress();
            // When the reported address equals this fixed value, the wlan0 scan result replaces it
            // if that result is non-empty.
            if (macAddress != null && TextUtils.equals(macAddress, "02:00:00:00:00:00"))
            {
                String mac = getMacAddress();
                macAddress = TextUtils.isEmpty(mac) ? macAddress : mac;
            }
            return macAddress;
        }
        // No connection info gives "".
        return "";
    }

    /**
     * 取本地Mac地址。
     */
    private static String getMacAddress()
    {
        try
        {
            Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
            while (all.hasMoreElements())
            {
                NetworkInterface nif = all.nextElement();
                // Interfaces with no hardware address are skipped.
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null || macBytes.length == 0)
                {
                    continue;
                }
                StringBuilder mac = new StringBuilder();
                for (byte b : macBytes)
                {
                    // %02X gives two uppercase hex digits per byte, negative bytes included. Bytes
                    // {0x1A, 0xF0} build "1A:F0:", and the trailing colon is removed below.
                    mac.append(String.format("%02X:", b));
                }
                if (mac.length() > 0)
                {
                    mac.deleteCharAt(mac.length() - 1);
                }
                // Only wlan0 is returned. Other interfaces are formatted and dropped, and when
                // there is no wlan0 the result is "".
                if (TextUtils.equals(nif.getName(), "wlan0"))
                    return mac.toString();
            }

        }
        catch (SocketException e)
        {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * 返回大写MD5
     */
    public static String md5(String str)
    {
        // Null and empty input both map to "" instead of a hash, so absent identifiers are
        // reported as "".
        if (str == null || str.isEmpty())
        {
            return "";
        }
        try
        {
            String md5 = "";
            MessageDigest instance = MessageDigest.getInstance("MD5");
            // Uses the platform default charset, unlike SystemTools.md5, which uses UTF-8.
            byte[] bytes = instance.digest(str.getBytes());
            for (byte b : bytes)
            {
                String hex = Integer.toHexString(b & 0xFF);

                // toHexString drops the leading zero, so 0x0A gives "a", which is padded to "0a"
                // and later uppercased to "0A".
                if (hex.length() == 1)
                    hex = "0" + hex;

                md5 += hex;
            }
            return md5.toUpperCase();
        }
        catch (NoSuchAlgorithmException e)
        {
            System.out.println(e);
            return "";
        }
    }
}
