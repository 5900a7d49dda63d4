/*
 * Static helpers built on the context and activity supplied by ClassBase. They cover toast and
 * dialog display, the clipboard, keep-screen-on and vibration, runtime permission checks and
 * requests, the app's process name and version code, a lowercase MD5, and a persisted first-start
 * flag. The toast and dialog helpers post their work to the main thread themselves. The
 * permission, wake and vibrate helpers act on getActivity() directly.
 */
package com.gallezo.framework.Core.Tools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SystemTools extends ClassBase {

    public static void debugLog(String s)
    {
    }

    public static void showToast(String msg,boolean isLong){
        // Posting through a main-looper Handler lets callers on any thread show the toast.
        Handler mainThread = new Handler(Looper.getMainLooper());
        mainThread.post(()->{
            Toast.makeText(getContext(), msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        });

    }

    public static void showDialog(String title,String content, boolean isMulti, String btn, String btn2) {

                // runOnUiThread builds the dialog on the UI thread, and both buttons only dismiss
                // it.
                ClassBase.getActivity().runOnUiThread(() -> {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ClassBase.getActivity())
                            .setTitle(title)
                            .setMessage(content)
                            .setPositiveButton(btn, (dialog, which) -> {
                                dialog.dismiss();
                            });

                    // btn2 is used only when isMulti is true.
                    if (isMulti) {
                        builder.setNegativeButton(btn2, (dialog, which) -> {
                            dialog.dismiss();
                        });
                    }

                    AlertDialog dialog = builder.create();
                    dialog.show();
                });
    }

    public static void onSetClipboardData(String text) {
        ClipboardManager clipboard = (ClipboardManager) ClassBase.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the current primary clip. "Label" is the clip's description, not its content.
        ClipData clip = ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(clip);
    }

    public static void onPhoneWakeLock() {
        // The flag holds only while this activity's window is shown.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @SuppressLint("MissingPermission")
    public static void onPhoneVibrate(int milliseconds) {
        // The request is asynchronous, so vibrate runs whether or not permission has been granted
        // yet. Below API 23 checkPermission is false and the request returns at once.
        if(!checkPermission(Manifest.permission.VIBRATE)){
            requestPermissions(Manifest.permission.VIBRATE);
        }
        Vibrator v = (Vibrator) ClassBase.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(milliseconds);
    }
    /**
     * 请求权限方法
     * @param permission 代表请求的权限
     */
    public static void requestPermissions(String permission) {
        // Runtime permission requests exist only from API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        if (checkPermission(permission)) {
            return;
        } else {
            String[] permissions = new String[1];
            permissions[0] = permission;

            // The result arrives in the activity's onRequestPermissionsResult under request code
            // 123.
            getActivity().requestPermissions(permissions, 123);
        }
    }

    public static void requestPermissions(String[] permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // Unlike the single-permission form, this one requests without checking which permissions
        // are already granted.
        getActivity().requestPermissions(permission, 123);
    }

    /**
     * 检测是否已经给了权限
     */
    public static boolean checkPermission(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 this reports false even for manifest permissions.
            return false;
        }
        if (getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /*
    取得当前执行App的程式名称
     */
    public static String getAppProcessName() {
        //当前应用pid
        int pid = android.os.Process.myPid();
        //任务管理类
        ActivityManager manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        //遍历所有应用
        for(ActivityManager.RunningAppProcessInfo info: manager.getRunningAppProcesses()){
            // Matches the current pid among the running processes. Returns "" when none matches.
            if(info.pid == pid)//得到当前应用
                return info.processName;//返回进程名
        }
        return "";
    }

    public static int versionCode() {
        PackageManager manager = getContext().getPackageManager();
        int code = 0;
        try {
            PackageInfo info = manager.getPackageInfo(getContext().getPackageName(), 0);
            // Stays 0 if the package lookup fails.
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    public static String md5(String string) {
        byte[] hash;
        try {
            // Hashes the UTF-8 bytes. A null string throws NullPointerException.
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Pads bytes under 0x10, so 0x05 becomes "05". The result is 32 lowercase hex
            // characters.
            if ((b & 0xFF) < 0x10) hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    public static boolean isFirstStart()
    {
        SharedPreferences preferences = getContext().getSharedPreferences( "NB_FIRST_START",  Context.MODE_PRIVATE );
        // Defaults to true when the key has never been written.
        boolean isFirstRun = preferences.getBoolean( "FIRST_START", true );
        if ( isFirstRun ) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean( "FIRST_START", false );
            // apply updates the in-memory preferences at once, so a second call in the same
            // process returns false even before the disk write ends.
            editor.apply();
            return true;
        }
        return false;
    }
}
