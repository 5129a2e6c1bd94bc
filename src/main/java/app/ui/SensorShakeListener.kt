package app.ui

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import app.floatingplayer.PlaybackRunnable
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService

/**
 * Accelerometer shake detector. When at least three quarters of the queued samples, spanning
 * at least 250 ms, exceed 13 m/s² and the "changeAudioSensor" setting is on, posts a playback
 * action to the floating audio service.
 */
internal class SensorShakeListener(
    private val service: FloatingLayoutService
) : SensorEventListener {
    var sensorManager: SensorManager? = null
    var sensor: Sensor? = null

    override fun onSensorChanged(event: SensorEvent) {
        val x = event.values[0]
        val y = event.values[1]
        val z = event.values[2]
        // Squared magnitude is compared with 13² = 169, so no square root is needed. At rest,
        // about 9.8² ≈ 96 stays below.
        val accel = z * z + (y * y + x * x)
        val exceeds = accel.toDouble() > 13 * 13

        val now = event.timestamp
        // Event timestamps are nanoseconds, so this is 500,000,000.
        val windowStart = now - 500_000_000L // 500 ms

        val samples = sampleBuffer
        val pool = samples.pool
        // Drop samples older than 500 ms (recycling their nodes) while at least 4 are queued.
        while (samples.size >= 4) {
            val head = samples.head ?: break
            // A positive difference means the head sample predates the window start.
            if (windowStart - head.timestamp > 0) {
                // matchCount must drop with each removed exceeding node, or the 75 % test
                // overcounts.
                if (head.flag) samples.matchCount--
                samples.size--
                samples.head = head.next
                if (samples.head == null) samples.tail = null
                head.next = pool.head
                pool.head = head
            } else {
                break
            }
        }

        // A pooled node is reused when available, so steady sensor traffic stops allocating nodes.
        val recycled = pool.head
        val newNode = if (recycled != null) {
            pool.head = recycled.next
            recycled
        } else {
            CacheNode()
        }
        newNode.timestamp = now
        newNode.flag = exceeds
        newNode.next = null
        if (samples.tail != null) samples.tail!!.next = newNode
        samples.tail = newNode
        // If the queue was empty, the new node is both head and tail.
        if (samples.head == null) samples.head = newNode
        samples.size++
        if (exceeds) samples.matchCount++

        if (samples.head == null) return
        val oldTs = samples.head!!.timestamp
        // No decision is made until the queue spans at least 250 ms. With 8 queued, 6 must exceed
        // (2 + 4).
        if (newNode.timestamp - oldTs >= 250_000_000L) {
            // At least 75 % of the queued samples exceeded the threshold
            // (size>>2 + size>>1 == 75% of size).
            if (samples.matchCount >= (samples.size shr 2) + (samples.size shr 1)) {
                // Clear all samples back to the pool.
                while (samples.head != null) {
                    val node = samples.head!!
                    samples.head = node.next
                    node.next = pool.head
                    pool.head = node
                }
                // The full reset means the next trigger needs a fresh 250 ms of samples.
                samples.tail = null
                samples.size = 0
                samples.matchCount = 0
                // A missing viewModel makes this throw NullPointerException.
                val shizukuEnabled = service.getViewModel()?.getPreferenceBool("changeAudioSensor")!!
                // The action is posted only with a non-empty playBucket. A null mainHandler skips
                // it.
                if (shizukuEnabled && service.playBucket.isNotEmpty()) {
                    service.mainHandler?.post(PlaybackRunnable(service, 0))
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        // no-op
    }

    fun stopListening() {
        // After one call the sensor is null, so repeated calls do nothing. The buffer is emptied
        // so a later registration starts clean.
        if (sensor != null) {
            // Drain all samples back to the pool.
            while (sampleBuffer.head != null) {
                val head = sampleBuffer.head!!
                sampleBuffer.head = head.next
                head.next = sampleBuffer.pool.head
                sampleBuffer.pool.head = head
            }
            sampleBuffer.tail = null
            sampleBuffer.size = 0
            sampleBuffer.matchCount = 0

            sensorManager!!.unregisterListener(this, sensor)
            sensorManager = null
            sensor = null
        }
    }

    private val sampleBuffer = DataCacheHolder()

    companion object
}
