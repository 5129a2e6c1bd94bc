/*
 * Initializes the hardware and software device property providers on Robolectric's application and
 * checks that their maps are keyed by lower-case names, with values that match Build.
 */
package xm

import android.app.Application
import android.os.Build
import org.robolectric.RuntimeEnvironment
import com.drabenex.android.xmediator.device_properties.device.hardware.HardwareDeviceProperties
import com.drabenex.android.xmediator.device_properties.device.software.SoftwareDeviceProperties
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The device facts that every request to the mediation server carries.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DevicePropertiesTest {

    @Test
    fun hardwareAndSoftwarePropertiesUseTheirLowerCaseKeys() {
        val application = RuntimeEnvironment.getApplication()
        // apply keeps the provider itself, so getProperties is read from the instance that
        // initialize has just prepared.
        val hardware = HardwareDeviceProperties().apply { initialize(application) }.getProperties()
        assertEquals(Build.MODEL, hardware["hardware_model"])
        // "portrait" matches the orientation of Robolectric's default device configuration.
        assertEquals("portrait", hardware["hardware_orientation"])

        val software = SoftwareDeviceProperties().apply { initialize(application) }.getProperties()
        assertEquals(Build.VERSION.RELEASE, software["software_os_version_release"])
    }
}
