package app.core

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationManagerCompat
import androidx.work.WorkManager
import app.models.PlatformInfo
import com.dorrino.b2b.MyApplication
import java.io.File
import java.net.URL
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicInteger

/**
 * Context helpers of the in-app and push code. This app runs one marketing instance, so the
 * state checks that take an instance answer from the application's readiness flags
 * (MyApplication.isMoEngageEnabled and the rest), which the SDK's start-up code sets.
 */
object ContextUtils {
    private val uniqueNumber = AtomicInteger((System.currentTimeMillis() % 100_000).toInt())
    private val sessionStart: Int = (System.currentTimeMillis() / 1000).toInt()

    private val app: MyApplication? get() = MyApplication.getInstance()

    @JvmStatic
    fun getAppContext(context: Context): Context = context.applicationContext ?: context

    /** When this process's session began, in seconds. */
    @JvmStatic
    fun currentSessionStart(): Int = sessionStart

    /** A number not handed out before in this process (request codes of pending intents). */
    @JvmStatic
    fun getUniqueNumber(): Int = uniqueNumber.incrementAndGet()

    /** The MD5 of the text in hex: the file name a downloaded url is cached under. */
    @JvmStatic
    fun getHashForString(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    /** The image at the url; null when it cannot be fetched or decoded. Call off the main thread. */
    @JvmStatic
    fun downloadImageBitmap(url: String): Bitmap? = try {
        URL(url).openStream().use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun runOnMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
    }

    @JvmStatic
    fun getPendingIntentActivity(context: Context, requestCode: Int, intent: Intent, flags: Int = PendingIntent.FLAG_UPDATE_CURRENT): PendingIntent =
        PendingIntent.getActivity(context, requestCode, intent, flags or PendingIntent.FLAG_IMMUTABLE)

    @JvmStatic
    fun getPendingIntentService(context: Context, requestCode: Int, intent: Intent, flags: Int = PendingIntent.FLAG_UPDATE_CURRENT): PendingIntent =
        PendingIntent.getService(context, requestCode, intent, flags or PendingIntent.FLAG_IMMUTABLE)

    /** Cancels the background work scheduled under the tag (a campaign's jobs). */
    @JvmStatic
    fun delete(context: Context, tag: String) {
        WorkManager.getInstance(context).cancelAllWorkByTag(tag)
    }

    /** Deletes the file or folder at the path, with its contents. */
    @JvmStatic
    fun deletePath(context: Context, path: String) {
        File(path).deleteRecursively()
    }

    @JvmStatic
    fun createHelper(context: Context): SdkHelper = SdkHelper(context)

    @JvmStatic
    fun createPlatformInfo(context: Context): PlatformInfo =
        PlatformInfo("ANDROID", if (context.resources.configuration.smallestScreenWidthDp >= 600) "tablet" else "phone")

    @JvmStatic
    fun canDisplayNotification(instance: Any?, context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    @JvmStatic
    fun hasRequiredPermissions(instance: Any?, context: Context): Boolean =
        context.checkCallingOrSelfPermission(android.Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun isInstanceEnabled(instance: Any?, context: Context? = null): Boolean = app?.isMoEngageEnabled == true

    @JvmStatic
    fun isTrackingEnabled(instance: Any?): Boolean = app?.isTrackingEnabled == true

    @JvmStatic
    fun isStorageEnabled(instance: Any?, context: Context? = null): Boolean = app?.isMoEngageInitialized == true

    @JvmStatic
    fun isApiEnabled(instance: Any?, context: Context): Boolean = app?.isMoEngageReady == true

    @JvmStatic
    fun hasValidState(instance: Any?, context: Context): Boolean =
        isInstanceEnabled(instance, context) && isStorageEnabled(instance, context)

    /** Whether the instance should sync with its server now: enabled, and its API is usable. */
    @JvmStatic
    fun isSyncRequired(instance: Any?, context: Context): Boolean =
        isInstanceEnabled(instance, context) && isApiEnabled(instance, context)

    /** Marks the instance's storage ready once its start-up listener is told. */
    @JvmStatic
    fun initialise(instance: Any?) {
        app?.isMoEngageInitialized = true
    }

    /** On app exit the instance stops being ready for API calls until it starts again. */
    @JvmStatic
    fun prepareForExit(instance: Any?) {
        app?.isMoEngageReady = false
    }
}
