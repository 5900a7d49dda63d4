/*
 * Robolectric tests of DeviceData.init. Each test collects GET_DEVICE_INFO payloads in a list that
 * is safe to add to from any thread, because payloads may arrive from a timer thread or a
 * background thread. The tests cover the MSA OAID path with its 700 ms fallback, a system without
 * OAID support where Umeng's OAID is used, and Google Play builds that read the advertising id
 * from a stubbed Binder service. Static flags that a test changes are put back afterwards.
 */
package com.gallezo.framework;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.provider.Settings;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.gallezo.framework.Core.Event.EventManager;
import com.gallezo.framework.Core.Event.EventName;
import com.gallezo.framework.Core.Tools.DeviceData;
import com.umeng.commonsdk.UMConfigure;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // isSuccess stays set, so the OAID cases run in this order
public class DeviceDataTest {
    /**
     * Copy-on-write, so listener threads can add while the test thread reads.
     */
    private final List<JSONObject> infos = new CopyOnWriteArrayList<>();

    /** MSA's OAID wins once; the 700 ms fallback does not send again. */
    @Test
    public void initSendsDeviceInfoOnceWithTheOaid() throws Exception {
        // A fixed ANDROID_ID makes the hashed value checked below stable.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
        Robolectric.buildActivity(Cocos2dxActivity.class).setup();
        EventManager.on(EventName.GET_DEVICE_INFO, (n, d) -> infos.add(d));
        String[] oaid = new String[1];
        // The OAID that the MSA helper reports, to compare with what DeviceData sends.
        MdidSdkHelper.InitSdk(RuntimeEnvironment.getApplication(), false, (s, ids) -> oaid[0] = ids.getOAID());
        // Threads alive before init, so the Timer thread that init starts can be told apart.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        long start = System.currentTimeMillis();
        DeviceData.init();
        Thread timer = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> !before.contains(t) && t.getName().startsWith("Timer")).findFirst().get();
        // Waits at least 800 ms, past the 700 ms fallback, and until the timer thread ends, capped
        // at 10 s.
        while ((System.currentTimeMillis() - start < 800 || timer.isAlive())
                && System.currentTimeMillis() - start < 10000) Thread.sleep(20);
        // A single payload, so the fallback did not send a second one.
        assertEquals(1, infos.size());
        JSONObject info = infos.get(0);
        assertEquals(oaid[0], info.getString("USER_ID"));
        assertEquals("900150983CD24FB0D6963F7D28E17F72", info.getString("ANDROID_ID"));
        assertEquals("", info.getString("IMEI0"));
        // MAC is sent as the MD5 of the address with its colons removed.
        assertEquals(DeviceData.md5(DeviceData.getMAC().replace(":", "")), info.getString("MAC"));
        assertEquals("official", info.getString("CHANNEL"));
        // The same payload also goes to the script as fl.adapter.onSystemInfo.
        assertTrue(Logs.scripts().contains("fl.adapter.onSystemInfo(" + info + ");"));
    }

    /** A system without OAID support answers with no supplier; Umeng's OAID is sent instead. */
    @Test
    public void unsupportedOaidFallsBackToUmeng() throws Exception {
        Robolectric.buildActivity(Cocos2dxActivity.class).setup();
        EventManager.on(EventName.GET_DEVICE_INFO, (n, d) -> infos.add(d));
        String[] oaid = new String[1];
        UMConfigure.getOaid(RuntimeEnvironment.getApplication(), id -> oaid[0] = id);
        // Cleared so that this test's init may send again.
        DeviceData.isSuccess = false;
        MdidSdkHelper.supported = false;
        DeviceData.init();
        // Drains the main looper so work that init posted there has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Restored so later tests see a system with OAID support again.
        MdidSdkHelper.supported = true;
        assertEquals(1, infos.size());
        assertEquals(oaid[0], infos.get(0).getString("USER_ID"));
    }

    /** Google Play builds take USER_ID from the advertising id service. */
    @Test
    public void googlePlayUsesTheAdvertisingId() throws Exception {
        // Any bind to the gms package gets this Binder. It checks the interface token, then
        // replies with no exception and the id gaid-42, the layout that AdvertisingIdClient reads.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.google.android.gms", "Ads"), new Binder() {
                    @Override
                    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                        data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                        reply.writeNoException();
                        reply.writeString("gaid-42");
                        return true;
                    }
                });
        EventManager.on(EventName.GET_DEVICE_INFO, (n, d) -> infos.add(d));
        AppConfig.isGooglePlay = true;
        DeviceData.init();
        // Alternates draining the main looper and sleeping 20 ms, for up to 500 rounds, until a
        // payload arrives.
        for (int i = 0; i < 500 && infos.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Reset before the assert, so a failing check cannot leave the flag set for later tests.
        AppConfig.isGooglePlay = false;
        assertEquals("gaid-42", infos.get(0).getString("USER_ID"));
    }
}
