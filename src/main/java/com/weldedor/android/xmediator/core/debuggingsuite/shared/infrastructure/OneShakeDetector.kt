/*
 * Listens to the accelerometer while started and launches the Loomit debugging suite activity on a
 * strong enough shake. start keeps the weak activity reference and registers this object as the
 * sensor listener. onSensorChanged measures the acceleration in g, applies the threshold and then
 * the interval check, and launches with the activity if it still exists. stop unregisters the
 * listener. lastShake is the only state kept between sensor events.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.LoomitDebuggingSuiteActivity
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.GestureDetector
import java.lang.ref.WeakReference
import kotlin.math.sqrt

/**
 * Opens the debugging suite when the device is shaken once: an acceleration beyond the threshold
 * (in g), at most once per [minIntervalMillis].
 */
class OneShakeDetector(
    private val threshold: Float = 2.7f,
    private val minIntervalMillis: Long = 1000L,
) : GestureDetector, SensorEventListener {
    /**
     * Held weakly, so the detector does not keep the activity from being collected. It is stored
     * even when registration then fails.
     */
    private var activity: WeakReference<Activity>? = null
    /**
     * Non-null only while registered; stateMessage reports exactly that.
     */
    private var sensorManager: SensorManager? = null
    private var lastShake = 0L

    override fun start(activity: WeakReference<Activity>) {
        XMediatorLogger.debug(Category.debuggingSuite) { startMessage() }
        this.activity = activity
        val context = activity.get() ?: return
        // A gone activity, a missing sensor service or a missing accelerometer returns before
        // registering, which leaves sensorManager null.
        val manager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager ?: return
        val accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return
        sensorManager = manager
        manager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI)
    }

    override fun stop() {
        XMediatorLogger.debug(Category.debuggingSuite) { stopMessage() }
        sensorManager?.unregisterListener(this)
        sensorManager = null
    }

    override fun onSensorChanged(event: SensorEvent) {
        val (x, y, z) = Triple(event.values[0], event.values[1], event.values[2])
        // This is the magnitude of the acceleration vector over standard gravity. A device at rest
        // reads about 1 g (9.81 / 9.81), so the default threshold of 2.7 needs a real shake.
        val gForce = sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH
        if (gForce < threshold) return
        val now = System.currentTimeMillis()
        // With the default 1000 ms, a shake at 1500 ms after one at 1000 ms is dropped, while one
        // at 2000 ms passes and becomes the new lastShake.
        if (now - lastShake < minIntervalMillis) return
        lastShake = now
        XMediatorLogger.debug(Category.debuggingSuite) { shakeMessage(this) }
        activity?.get()?.let { LoomitDebuggingSuiteActivity.launch(it) }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    companion object {
        fun startMessage() = "Shake detector started"
        fun stopMessage() = "Shake detector stopped"
        fun shakeMessage(detector: OneShakeDetector) = "Shake detected, opening debugging suite (${detector.hashCode()})"
        fun stateMessage(detector: OneShakeDetector) = "Shake detector registered: ${detector.sensorManager != null}"
    }
}
