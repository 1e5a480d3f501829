/*
 * Runs device checks in three stages and emits one SecurityCheckResult on the view model's flow.
 * Emulator signals come first, then root and tampering signals, then building a certificate-pinned
 * HTTP client. The first stage that trips emits Threat with its reason and returns, so an emulator
 * that is also rooted reports EMULATOR_DEVICE. File checks, process launches and a loopback socket
 * run inside this suspend function without any dispatcher switch.
 */
package com.dorrino.b2b.security

import android.app.Application
import android.content.Context
import android.hardware.SensorManager
import android.os.Build
import com.dorrino.b2b.security.DeviceSecurityViewModel.SecurityCheckResult
import com.dorrino.b2b.security.DeviceSecurityViewModel.SecurityReason
import java.io.File

suspend fun performSecurityCheck(viewModel: DeviceSecurityViewModel) {

    // Any exception from getPackageInfo, such as the not-found case, counts as not installed.
    fun isInstalled(packageName: String): Boolean {
        return try {
            viewModel.getApplication<Application>().packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    val fingerprint = Build.FINGERPRINT
    val model = Build.MODEL
    val manufacturer = Build.MANUFACTURER
    val brand = Build.BRAND
    val device = Build.DEVICE


    // A match on any single build field is enough, for example a Build.HARDWARE of exactly
    // "ranchu".
    val isEmulator = fingerprint.startsWith("generic") ||
            fingerprint.startsWith("unknown") ||
            model.contains("google_sdk") ||
            model.contains("Emulator") ||
            model.contains("Android SDK built for x86") ||
            manufacturer.contains("Genymotion") ||
            (brand.startsWith("generic") && device.startsWith("generic")) ||
            "google_sdk" == Build.PRODUCT ||
            setOf("goldfish", "ranchu", "sdk").contains(Build.HARDWARE)

    val hasQemuFingerprint = listOf(
        "/dev/socket/qemud", "/dev/qemu_pipe",
        "/system/lib/libc_malloc_debug_qemu.so",
        "/sys/qemu_trace", "/system/bin/qemu-props"
    ).any { java.io.File(it).exists() }

    val sensorManager =
        viewModel.getApplication<Application>().getSystemService(Context.SENSOR_SERVICE) as SensorManager
    val sensors = sensorManager.getSensorList(android.hardware.Sensor.TYPE_ALL)
    // A device that reports zero sensors of any type is treated as an emulator.
    val hasNoSensors = sensors.isEmpty()
    // The ABIs are joined into one string, so both "x86" and "x86_64" match, as in "arm64-v8a,
    // x86_64".
    val hasX86Abi = Build.SUPPORTED_ABIS
        .joinToString()
        .contains("x86")

    val isEmulatorApp = listOf(
        "com.bluestacks", "com.genymotion",
        "com.nox.mopen.app", "com.bignox.app",
        "com.microvirt", "com.vphone.launcher",
        "com.android.emulator"
    ).any { isInstalled(it) }

    if (isEmulator || hasQemuFingerprint || hasNoSensors || hasX86Abi || isEmulatorApp) {
        viewModel.securityCheckResult.emit(SecurityCheckResult.Threat(SecurityReason.EMULATOR_DEVICE))
        return
    }

    val checkSuPaths = listOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su",
        "/system/app/Superuser.apk", "/system/app/Magisk.apk"
    ).any { File(it).exists() }

    val checkRootApps = listOf(
        "com.topjohnwu.magisk",
        "eu.chainfire.supersu",
        "com.kingroot.kinguser"
    ).any { isInstalled(it) }

    // A property that is missing or has any other value does not trip this check.
    val checkBuildTags = (DeviceSecurityViewModel.getSystemProperty("ro.debuggable") == "1") ||
            (DeviceSecurityViewModel.getSystemProperty("ro.secure") == "0")

    val checkTestKeys = Build.TAGS?.contains("test-keys") == true
    // Only a first output line equal to "Permissive", ignoring case, counts. No output or a launch
    // failure gives false.
    val checkSeLinux = try {
        val process = Runtime.getRuntime().exec("getenforce")
        val reader = process.inputStream.bufferedReader()
        reader.readLine()?.equals("Permissive", ignoreCase = true) == true
    } catch (e: Exception) { false }
    // Su counts as present whenever launching it does not throw. The process is destroyed at once
    // without waiting for it.
    val checkSuExec = try { Runtime.getRuntime().exec("su").destroy(); true } catch (e: Exception) { false }
    val checkXposed = try { Class.forName("de.robv.android.xposed.XposedBridge"); true } catch (e: ClassNotFoundException) { false }

    // Port 27042 is the default Frida server port
    val checkFrida = try {
        java.net.Socket("127.0.0.1", 27042).use { true }
    } catch (e: Exception) {
        false
    }

    // Creating a file under /system succeeds only if that partition is writable, and the file is
    // deleted right away. A false return or an exception both give false.
    val checkReadOnly = try {
        val testFile = java.io.File("/system/test_${System.currentTimeMillis()}")
        testFile.createNewFile().also { testFile.delete() }
    } catch (e: Exception) {
        false
    }

    // Any one signal is enough to report ROOTED_DEVICE.
    val isRooted = checkSuPaths || checkRootApps || checkBuildTags || checkTestKeys ||
            checkSuExec || checkXposed || checkFrida || checkReadOnly || checkSeLinux


    if (isRooted) {
        viewModel.securityCheckResult.emit(SecurityCheckResult.Threat(SecurityReason.ROOTED_DEVICE))
        return
    }
    // Any exception while building the pinner or the client, including a pin string that the
    // builder rejects, emits DOMAIN_CERTIFICATE_EXPIRED.
    try {
        val pinnerBuilder = okhttp3.CertificatePinner.Builder()
            .add(
                "api.app.example",
                "sha256/LYD/t9IzlYLpBJgXpw/d4aFOUj4TY3E25i1gl37fGWY=",
                "sha256/pPTXFYQ/xqFbn301KYGdcw5+3Ndh34Bk2AefFRwd2xU="
            )
            .build()

        okhttp3.OkHttpClient.Builder()
            .certificatePinner(pinnerBuilder)
            .retryOnConnectionFailure(false)
            .readTimeout(0, java.util.concurrent.TimeUnit.SECONDS)
            .writeTimeout(0, java.util.concurrent.TimeUnit.SECONDS)
            .cache(null)
            .build()

    } catch (e: Exception) {
        viewModel.securityCheckResult.emit(SecurityCheckResult.Threat(SecurityReason.DOMAIN_CERTIFICATE_EXPIRED))
        return
    }
    // Reached only when no stage returned early.
    viewModel.securityCheckResult.emit(SecurityCheckResult.Safe)
}
