/*
 * Obtains DeviceSecurityViewModel from a plain ComponentActivity and waits for the first value
 * that securityCheckResult emits. The first test uses Robolectric's default device unchanged. The
 * other two first make the device look like a phone, then add one sign of a threat each, and check
 * which reason is reported.
 */
package com.dorrino.b2b.security

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.dorrino.b2b.security.DeviceSecurityViewModel.SecurityCheckResult
import com.dorrino.b2b.security.DeviceSecurityViewModel.SecurityReason
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowSensor
import org.robolectric.util.ReflectionHelpers

/** The splash screen's device check (its `by viewModels()` view model): the first threat found is the one reported. */
@RunWith(RobolectricTestRunner::class)
class DeviceSecurityViewModelTest {
    private fun check(): SecurityCheckResult {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // ViewModelProvider on the activity creates the model the same way the splash screen's
        // viewModels delegate does.
        val model = ViewModelProvider(activity)[DeviceSecurityViewModel::class.java]
        // first() suspends until the flow emits once. The 20-second timeout makes a missing result
        // fail instead of hanging.
        return runBlocking { withTimeout(20_000) { model.securityCheckResult.first() } }
    }

    /**
     * Gives the device an accelerometer, arm64-v8a as its only supported ABI and a user
     * release-keys fingerprint. It must run before check() builds the model.
     */
    private fun lookLikeAPhone() {
        val sensors = ApplicationProvider.getApplicationContext<Context>().getSystemService(SensorManager::class.java)
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        // Build.SUPPORTED_ABIS is a static final field, so it is set through ReflectionHelpers.
        ReflectionHelpers.setStaticField(Build::class.java, "SUPPORTED_ABIS", arrayOf("arm64-v8a"))
        ShadowBuild.setFingerprint("acme/phone/phone:14/UP1A/1:user/release-keys")
    }

    @Test
    fun aDeviceWithoutSensorsIsReportedAsAnEmulator() {
        // No sensors have been added here, so the default environment alone produces the emulator
        // result.
        assertEquals(SecurityCheckResult.Threat(SecurityReason.EMULATOR_DEVICE), check())
    }

    @Test
    fun aPhoneWithSignsOfRootIsReportedAsRooted() {
        lookLikeAPhone()
        // test-keys is one sign of root for certain; the host may show others (an `su` on the path).
        ShadowBuild.setTags("test-keys")
        assertEquals(SecurityCheckResult.Threat(SecurityReason.ROOTED_DEVICE), check())
    }

    @Test
    fun anEmulatorAppInstalledOnAPhoneCountsAsAnEmulator() {
        lookLikeAPhone()
        // Installing a package named com.bluestacks makes the result an emulator again, even with
        // the phone-like traits set above.
        shadowOf(ApplicationProvider.getApplicationContext<Context>().packageManager)
            .installPackage(android.content.pm.PackageInfo().apply { packageName = "com.bluestacks" })
        assertEquals(SecurityCheckResult.Threat(SecurityReason.EMULATOR_DEVICE), check())
    }
}
