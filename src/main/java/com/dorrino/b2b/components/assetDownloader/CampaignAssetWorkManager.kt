/*
 * Downloads campaign assets that persistence marks as not yet downloaded, one at a time, into the
 * app's private files directory. Progress is reported through local broadcasts and analytics
 * events. doWork builds a queue of asset URLs ordered by their first meta-info tag and then loops
 * over it. Each successful download sends a per-file broadcast, marks every matching persisted
 * asset as downloaded, saves that state and drops the head of the queue. The first failed download
 * deletes its partial file and ends the run, and a final broadcast carries status 101 when nothing
 * was queued, 100 when the queue was emptied, or 2 otherwise.
 */
package com.dorrino.b2b.components.assetDownloader

import app.analytics.AnalyticsHelper
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.ConnectionStatusReceiver
import com.dorrino.b2b.utils.LogHelper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import javax.net.ssl.SSLException

class CampaignAssetWorkManager(private val appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {
    private val logTag = LogHelper.makeLogTag("CAWorkManager")
    override suspend fun doWork(): Result {
        try {
            // Each entry pairs an asset URL with its first meta-info value, or an empty string
            // when there is none; the URL is later the key used to mark the asset downloaded.
            val assetsToFetch = arrayListOf<Pair<String, String>>() //<AssetUrl, MetaInfo>
            try {
                // With no signed-in user nothing is queued, so the run ends in the empty-queue
                // branch with status 101.
                if (FirebaseSingleton.user != null) {
                    ApplicationPersistence.getInstance().campaignAssets.forEach {
                        if (!it.isDownloaded && !it.fileUrl.isNullOrEmpty()) assetsToFetch.add(
                            (it.fileUrl!! to (it.metaInfo?.getOrNull(
                                0
                            ) ?: ""))
                        )
                    }
                    val sequence = arrayOf("offer_plus", "plus", "pro", "timebound")
                    // sortBy is stable and ranks by position in sequence, so a tag not listed gets
                    // -1 and sorts ahead of all listed tags; e.g. tags [pro, x, plus] end up as
                    // [x, plus, pro].
                    if (assetsToFetch.size > 1) assetsToFetch.sortBy { sequence.indexOf(it.second) }
                }
            } catch (e: Exception) {
                LogHelper.e(e)
            }
            var isCompleted = false
            if (assetsToFetch.isEmpty()) {
                val intent = Intent("com.dorrino.b2b.campaignAllAssetDownloadBroadcast")
                intent.putExtra("asset_download_status", 101)
                LocalBroadcastManager.getInstance(MyApplication.getAppContext()).sendBroadcast(intent)
                return Result.success()
            }
            AnalyticsHelper.logEvent("asset_download_start", null)
            if (ConnectionStatusReceiver.isConnected()) {
                // Each pass downloads the head of the queue; success jumps back with continue,
                // while a failure falls through to the completion check and break, so one failed
                // file stops the remaining downloads for this run.
                loop@ while (true) {
                    if (assetsToFetch.size > 0) {
                        var connection: HttpURLConnection? = null
                        var outputStream: FileOutputStream? = null
                        var inputStream: InputStream? = null
                        val temp: String

                        synchronized(assetsToFetch) {
                            temp = assetsToFetch[0].first
                        }
                        val fileName: String
                        val tasks: Array<String> = temp.split("/").toTypedArray()
                        // The local file name is the URL's last path segment, e.g. a URL ending in
                        // /img/banner.png is saved as banner.png.
                        fileName = tasks[tasks.size - 1]
                        var fileUrl = temp

                        // Add the 'https:' scheme when the URL lacks it
                        if (!temp.contains("https:")) fileUrl = "https:$fileUrl"
                        try {
                            val url =
                                URL(fileUrl)
                            connection =
                                FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
                            connection!!.requestMethod = "GET"
                            // Only the connect timeout is bounded, at 5000 ms; no read timeout is
                            // set here.
                            connection!!.connectTimeout = 5000
                            connection!!.connect()
                            connection!!.contentLength

                            outputStream =
                                appContext.openFileOutput(fileName, Context.MODE_PRIVATE)
                            inputStream = connection!!.inputStream
                            val buffer = ByteArray(1024)
                            var length: Int

                            // read returns -1 at end of stream, which ends the copy.
                            while (inputStream.read(buffer).also { length = it } > 0) {
                                outputStream.write(buffer, 0, length)
                            }

                            // The per-file broadcast and the persisted downloaded flag are both
                            // written before the entry leaves the queue.
                            sendFileDownloadedBroadcast(fileName)
                            markCampaignAssetDownloaded(temp)
                            synchronized(assetsToFetch) {
                                assetsToFetch.removeAt(0)
                            }
                            val bundle = Bundle()
                            bundle.putString("file_name", fileName)
                            // The finally block still runs before the next pass, closing this
                            // file's connection and streams.
                            continue@loop
                        } catch (e: Exception) {
                            // Timeouts, unknown hosts, refused connections and TLS errors are
                            // logged as warnings; anything else as an error.
                            if (e is InterruptedIOException || e is UnknownHostException || e is ConnectException || e is SSLException) LogHelper.w(
                                logTag, e.toString()
                            )
                            else LogHelper.e(logTag, e)
                            // The partial file is removed and the entry stays at the head of the
                            // queue, so isCompleted remains false below.
                            handleDownloadFailure(outputStream, fileName)

                            ConnectionStatusReceiver.isConnected()
                            val bundle1 = Bundle()
                            bundle1.putString("file_name", fileName)
                            AnalyticsHelper.logEvent(
                                "asset_download_disconnected", bundle1
                            )
                        } finally {
                            try {
                                connection?.disconnect()
                                inputStream?.close()
                                outputStream?.close()
                            } catch (e: Exception) {
                                LogHelper.e(e)
                            }
                        }
                    }

                    // Reached after the queue drains or a download fails; an empty queue here
                    // means every queued asset was saved.
                    if (assetsToFetch.size == 0) {
                        isCompleted = true
                        AnalyticsHelper.logEvent("asset_download_finish", null)
                    }
                    break@loop
                }
            } else AnalyticsHelper.logEvent("asset_download_no_network", null)
            val intent = Intent("com.dorrino.b2b.campaignAllAssetDownloadBroadcast")
            intent.putExtra("asset_download_status", if (isCompleted) 100 else 2)
            LocalBroadcastManager.getInstance(MyApplication.getAppContext()).sendBroadcast(intent)
            // Success is returned even when a download failed; failure comes only from an
            // exception reaching the outer catch.
            return Result.success()
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
        return Result.failure()
    }

    private fun sendFileDownloadedBroadcast(fileName: String) {
        val intent = Intent("com.dorrino.b2b.campaignAssetFileDownloadBroadcast")
        intent.putExtra("asset_file_url", fileName)
        LocalBroadcastManager.getInstance(MyApplication.getAppContext()).sendBroadcast(intent)
    }

    /**
     * Flags every persisted asset whose URL equals assetUrl, so duplicates of one URL are all
     * marked by a single download, then saves the list through updateCampaignAssetsSP.
     */
    private fun markCampaignAssetDownloaded(assetUrl: String) {
        val assets = ApplicationPersistence.getInstance().campaignAssets
        for (asset in assets) {
            if (asset.fileUrl == assetUrl) {
                asset.isDownloaded = true
            }
        }
        ApplicationPersistence.getInstance().updateCampaignAssetsSP()
    }

    /**
     * Flushes the open stream if any, deletes the partially written file from the files directory,
     * and logs a failure event carrying the file name.
     */
    private fun handleDownloadFailure(outputStream: FileOutputStream?, fileName: String) {
        if (outputStream != null) {
            try {
                outputStream.flush()
            } catch (e2: IOException) {
                LogHelper.e(e2)
            }
        }
        val file = File(appContext.filesDir.toString() + "/" + fileName)

        if (file.exists() && file.delete()) LogHelper.i("downloadservice", "file deleted")
        val bundle = Bundle()
        bundle.putString("file_name", fileName)
        AnalyticsHelper.logEvent("asset_download_file_fail", bundle)
    }
}
