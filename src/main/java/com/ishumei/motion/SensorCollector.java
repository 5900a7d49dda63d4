/*
 * Keeps the latest accelerometer, magnetometer and gyroscope readings in static state, each as an
 * x/y/z map rounded to four decimal places. start looks up the sensor service, puts zeroed maps
 * under "acc", "mag" and "gyr", then registers one shared listener for each of those sensors the
 * device has. The listener overwrites the axis values on every event. getReadings returns a copy
 * of the outer map at any time, and stop unregisters the listener from the sensors start
 * collected.
 */
package com.ishumei.motion;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class SensorCollector {
    /**
     * Maps each sensor key to its axis map. Only start fills it, so before start it is empty and
     * getReadings returns an empty map.
     */
    private static final Map<String, Map<String, Float>> readings =
            new HashMap<String, Map<String, Float>>(5);
    /**
     * Holds the sensors that start found on the device; stop walks this list to unregister them.
     */
    private static final List<Sensor> sensors = new ArrayList<Sensor>(3);
    /**
     * The pattern keeps at most four fraction digits and drops trailing zeros.
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat("#.####");
    private static SensorManager sensorManager;

    static {
        // US symbols and a forced '.' separator let Float.valueOf parse the formatted text; a locale
        // using ',' or its own digits would otherwise make it throw NumberFormatException.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        symbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(symbols);
    }

    private static SensorEventListener listener = new SensorEventListener() {

        @Override
        public final void onSensorChanged(SensorEvent event) {
            // Each branch rounds values[0..2] through text and back before storing them. For
            // example, 9.80665 formats as "9.8067" under the HALF_UP mode that start sets.
            switch (event.sensor.getType()) {
                case Sensor.TYPE_MAGNETIC_FIELD:
                    readings.get(MAGNETOMETER_KEY).put("x", Float.valueOf(decimalFormat.format(event.values[0])));
                    readings.get(MAGNETOMETER_KEY).put("y", Float.valueOf(decimalFormat.format(event.values[1])));
                    readings.get(MAGNETOMETER_KEY).put("z", Float.valueOf(decimalFormat.format(event.values[2])));
                    break;
                case Sensor.TYPE_GYROSCOPE:
                    readings.get(GYROSCOPE_KEY).put("x", Float.valueOf(decimalFormat.format(event.values[0])));
                    readings.get(GYROSCOPE_KEY).put("y", Float.valueOf(decimalFormat.format(event.values[1])));
                    readings.get(GYROSCOPE_KEY).put("z", Float.valueOf(decimalFormat.format(event.values[2])));
                    break;
                case Sensor.TYPE_ACCELEROMETER:
                    readings.get(ACCELEROMETER_KEY).put("x", Float.valueOf(decimalFormat.format(event.values[0])));
                    readings.get(ACCELEROMETER_KEY).put("y", Float.valueOf(decimalFormat.format(event.values[1])));
                    readings.get(ACCELEROMETER_KEY).put("z", Float.valueOf(decimalFormat.format(event.values[2])));
                    break;
                // Other sensor types are never registered here, so nothing is stored for them.
                default:
                    break;
            }
        }

        // Accuracy changes are ignored, and readings keep their last values whatever their
        // accuracy.
        @Override
        public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Does nothing if start never obtained a sensor manager.
     */
    public static void stop() {
        if (sensorManager != null) {
            for (Sensor sensor : sensors) {
                sensorManager.unregisterListener(listener, sensor);
            }
        }
    }

    public static void start(Context context) {
        if (context == null) {
            return;
        }
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Returning here leaves readings empty and no listener registered.
        if (sensorManager == null) {
            return;
        }
        // The maps go in before any listener is registered, so onSensorChanged always finds its
        // key.
        readings.put(ACCELEROMETER_KEY, createAxisMap());
        readings.put(MAGNETOMETER_KEY, createAxisMap());
        readings.put(GYROSCOPE_KEY, createAxisMap());

        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        Sensor gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);

        // A missing sensor is simply skipped, and its map stays at zero.
        if (accelerometer != null) {
            sensors.add(accelerometer);
        }
        if (magnetometer != null) {
            sensors.add(magnetometer);
        }
        if (gyroscope != null) {
            sensors.add(gyroscope);
        }

        for (Sensor sensor : sensors) {
            // sampling period given in microseconds
            sensorManager.registerListener(listener, sensor, 10);
        }
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
    }

    /**
     * Copies only the outer map; the inner axis maps are the same live objects the listener keeps
     * writing to.
     */
    public static Map<String, Map<String, Float>> getReadings() {
        return new HashMap<String, Map<String, Float>>(readings);
    }

    private static Map<String, Float> createAxisMap() {
        // Each axis reads 0 until the first event for that sensor arrives.
        Map<String, Float> axis = new HashMap<String, Float>(5);
        axis.put("x", 0.f);
        axis.put("y", 0.f);
        axis.put("z", 0.f);
        return axis;
    }

    private static final String MAGNETOMETER_KEY = "mag";
    private static final String ACCELEROMETER_KEY = "acc";
    private static final String GYROSCOPE_KEY = "gyr";
}
