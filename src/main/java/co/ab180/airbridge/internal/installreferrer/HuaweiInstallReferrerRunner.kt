/*
 * Fetches the Huawei install referrer on the IO dispatcher, first through a service client and,
 * only when that yields nothing, through a content provider query. The service path goes through
 * ServiceClientRunner, which builds a new HuaweiReferrerClient on each call, closes it when done
 * and holds it only while the call runs. Both paths swallow exceptions and return null, so
 * request() returns null only when neither source produced a referrer.
 */
package co.ab180.airbridge.internal.installreferrer

import android.content.Context
import android.net.Uri
import co.ab180.airbridge.internal.scrapper.model.HuaweiReferrerResult
import co.ab180.airbridge.internal.thirdparty.huawei.installreferrer.HuaweiReferrerClient
import co.ab180.airbridge.internal.thirdparty.huawei.installreferrer.ReferrerDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Huawei install referrer runner with dual approach: AIDL + ContentResolver.
 *
 * Lifecycle: creates a fresh ServiceClient per request() call.
 */
internal class HuaweiInstallReferrerRunner(
    context: Context,
) : InstallReferrerRunner<HuaweiReferrerResult> {
    private val context = context.applicationContext
    /**
     * The factory runs on every runner.request(), so no client outlives a single fetch.
     */
    private val runner = ServiceClientRunner<ReferrerDetails> {
        HuaweiReferrerClient(context)
    }

    override suspend fun request(): HuaweiReferrerResult? {
        return withContext(Dispatchers.IO) {
            // A null from the service path, whether from an error or a missing referrer, triggers
            // the content provider query.
            fetchByAidl() ?: fetchByContentResolver()
        }
    }

    override fun close() {
        // Closes any client the runner still holds, such as one left cached when a request was
        // cancelled before ServiceClientRunner cleared it.
        runner.reset()
    }

    /**
     * Fetch referrer via AIDL service binding.
     * Returns null when the service fails or has no referrer.
     */
    private suspend fun fetchByAidl(): HuaweiReferrerResult? {
        return withContext(Dispatchers.IO) {
            try {
                val details = runner.request() ?: return@withContext null
                val referrer = details.getInstallReferrer() ?: return@withContext null

                // Millisecond timestamps become whole seconds by integer division, e.g. 1,700,500
                // ms gives 1700; a missing value gives 0.
                val clickTime = details.getReferrerClickTimestampMillis()?.let { it / 1000L } ?: 0L
                val installBeginTime = details.getInstallBeginTimestampMillis()?.let { it / 1000L } ?: 0L

                HuaweiReferrerResult(referrer, clickTime, installBeginTime)
            } catch (e: Exception) {
                // Ignore errors and return null
                null
            }
        }
    }

    /**
     * Fetch referrer via ContentResolver.
     * Fallback method using content://com.huawei.appmarket.commondata/item/5
     */
    private suspend fun fetchByContentResolver(): HuaweiReferrerResult? {
        return withContext(Dispatchers.IO) {
            val contentUri: Uri = Uri.parse("content://com.huawei.appmarket.commondata/item/5")
            val selectionArgs = arrayOf(context.packageName)

            try {
                context.contentResolver.query(
                    /* uri = */ contentUri,
                    /* projection = */ null,
                    /* selection = */ null,
                    /* selectionArgs = */ selectionArgs,
                    /* sortOrder = */ null,
                )?.use { cursor ->
                    cursor.moveToFirst()
                    // An empty cursor or a null first column throws here, and the catch below
                    // turns that into null.
                    val referrerUrl = cursor.getString(0)!!
                    // Non-numeric text throws NumberFormatException, also caught below; a null
                    // column gives 0.
                    val clickTime = cursor.getString(1)?.toLong() ?: 0L
                    val installBeginTime = cursor.getString(2)?.toLong() ?: 0L
                    HuaweiReferrerResult(referrerUrl, clickTime, installBeginTime)
                }
            } catch (e: Exception) {
                // Ignore errors and return null
                null
            }
        }
    }
}
