/*
 * Feeds a fake accelerometer event to SensorCollector under a Persian locale and reads the rounded
 * values back. It then checks that a sensor never added stays at 0 and that events after stop are
 * ignored.
 */
package com.gallezo.framework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import com.ishumei.motion.SensorCollector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class SensorCollectorTest {
    /** A locale with its own digits and separator still reads back 4 decimals; a missing sensor keeps 0; stop ends updates. */
    @Test
    @Config(qualifiers = "fa-rIR")
    public void accelerometerReadingIsRoundedAndStopsAfterStop() {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sm).addSensor(acc);
        // Under fa-IR numbers use their own digits and decimal separator, so the rounding must not
        // rely on the default locale's number format.
        SensorCollector.start(app);
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[]{1.23456f, 2f, -3.00004f}).build());
        // 1.23456 rounds to 4 decimals as 1.2346 and -3.00004 as -3; a delta of 0 asks for exact
        // floats.
        assertEquals(1.2346f, SensorCollector.getReadings().get("acc").get("x"), 0f);
        assertEquals(-3f, SensorCollector.getReadings().get("acc").get("z"), 0f);
        // No gyroscope was added, so its x stays 0.
        assertEquals(0f, SensorCollector.getReadings().get("gyr").get("x"), 0f);
        SensorCollector.stop();
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[]{5f, 5f, 5f}).build());
        assertEquals(1.2346f, SensorCollector.getReadings().get("acc").get("x"), 0f);
    }
}
