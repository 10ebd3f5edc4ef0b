/*
 * Turns accelerometer readings into onShake calls by comparing each sampled reading with the one
 * kept before it, scaled by the time between the two.
 */
package com.melvitec.zhengqb.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Accelerometer listener that calls onShake() when the device is shaken.
 */
public abstract class ShakeDetector implements SensorEventListener {
	/** Change of acceleration, in (m/s²) per 10 s, that counts as a shake. */
	private static final int SPEED_THRESHOLD = 3000;
	/** Least time between two readings, in ms. */
	private static final int UPDATE_INTERVAL = 70;

	private long lastUpdateTime;
	private float lastX;
	private float lastY;
	private float lastZ;

	/**
	 * The context is not used, so the caller has to register this listener with the sensor.
	 */
	public ShakeDetector(Context context) {
	}

	/**
	 * A reading that comes sooner than UPDATE_INTERVAL after the last kept one is dropped, so it
	 * neither updates lastX/Y/Z nor resets the clock.
	 */
	public void onSensorChanged(SensorEvent event) {
		long now = System.currentTimeMillis();
		long interval = now - lastUpdateTime;
		if (interval < UPDATE_INTERVAL) {
			return;
		}
		lastUpdateTime = now;
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		float dx = x - lastX;
		float dy = y - lastY;
		float dz = z - lastZ;
		lastX = x;
		lastY = y;
		lastZ = z;
		// The size of the change is divided by the elapsed ms and multiplied by 10000. For
		// example, a change of 21 over 70 ms gives 21/70*10000 = 3000, which just counts as a
		// shake. The first reading is compared with zeros over the whole time since the epoch, so
		// its speed is far below the threshold.
		double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / interval * 10000;
		if (speed >= SPEED_THRESHOLD) {
			onShake();
		}
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public abstract void onShake();
}
