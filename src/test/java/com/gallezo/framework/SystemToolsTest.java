/*
 * Checks the SystemTools helpers against Robolectric shadows: the first-start flag, a long toast,
 * a dialog whose negative button depends on its third argument, the clipboard and the vibrator.
 * The toast and dialog are posted, so the main looper is idled before they are read.
 */
package com.gallezo.framework;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.Toast;
import com.gallezo.framework.Core.Tools.ClassBase;
import com.gallezo.framework.Core.Tools.SystemTools;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class SystemToolsTest {
    @Test
    public void toastDialogClipboardVibrateAndFirstStart() {
        // The first call returns true; a second call in the same run returns false.
        assertTrue(SystemTools.isFirstStart());
        assertFalse(SystemTools.isFirstStart());
        // The game activity is set up before any toast or dialog is asked for.
        Robolectric.buildActivity(Cocos2dxActivity.class).setup();
        SystemTools.showToast("hi", true);
        SystemTools.showDialog("t", "c", false, "ok", "no");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("ok", d.getButton(BUTTON_POSITIVE).getText().toString());
        // With false as the third argument the negative button is hidden, not removed.
        assertEquals(View.GONE, d.getButton(BUTTON_NEGATIVE).getVisibility());
        SystemTools.showDialog("t", "c", true, "ok", "no");
        shadowOf(Looper.getMainLooper()).idle();
        d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.VISIBLE, d.getButton(BUTTON_NEGATIVE).getVisibility());
        assertEquals("no", d.getButton(BUTTON_NEGATIVE).getText().toString());
        SystemTools.onSetClipboardData("copy");
        ClipboardManager cm = ClassBase.getContext().getSystemService(ClipboardManager.class);
        assertEquals("copy", cm.getPrimaryClip().getItemAt(0).getText().toString());
        SystemTools.onPhoneVibrate(50);
        ShadowVibrator v = shadowOf(ClassBase.getContext().getSystemService(Vibrator.class));
        // 50 is the vibration length in milliseconds.
        assertTrue(v.isVibrating());
        assertEquals(50, v.getMilliseconds());
    }
}
