/*
 * Reads the application's manifest meta-data through the context that ClassBase holds, so
 * ClassBase.setContext must have run first. A package lookup failure and a manifest without
 * meta-data both come back as an empty string.
 */
package com.gallezo.framework.Core.Common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.gallezo.framework.Core.Tools.ClassBase;

public class ChannelManager {
    /**
     * The CHANNEL meta-data of the application in the manifest, or "" when it has none.
     */
    public static String getApkChannel() {
        Context context = ClassBase.getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data at all.
            return info.metaData == null ? "" : info.metaData.getString("CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
