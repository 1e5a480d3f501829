/*
 * Downloads one file for offline use as a WorkManager job and keeps the shared offline-asset list
 * in ApplicationPersistence in step with it. doWork reads the URL from the input data and
 * registers a new asset if needed. downloadFileFromUrl then checks connectivity and free space,
 * streams the file into a "_temp" file in the app files dir, and renames it when the stream ends.
 * On failure it records the byte count and total size on the asset, so a later run can send a
 * Range request and append. Progress and end states go out as local broadcasts, and asset flags
 * are saved after each change through updateOfflineAssetsSP.
 */
package com.dorrino.b2b.utils

import app.analytics.AnalyticsHelper
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.model.OfflineAsset
import com.dorrino.b2b.persistence.ApplicationPersistence
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * As a CoroutineWorker, doWork runs as a suspend function, and the Result it returns decides
 * whether WorkManager marks the job succeeded or failed.
 */
class DownloadWorkManager(private val context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {
    private val TAG = LogHelper.makeLogTag("DownloadWorkManager")

    /**
     * Sends one file's percentage to local receivers; downloadFileFromUrl passes the
     * https-prefixed path as the key, and -1 when the download breaks off.
     */
    private fun broadcastDownloadProgress(fileName: String, progress: Int) {
        val intent = Intent("com.dorrino.b2b.downloadProgressBroadcast")
        intent.putExtra("download_inprogress_value", progress)
        intent.putExtra("downloading_file_url", fileName)
        LocalBroadcastManager.getInstance(MyApplication.getInstance()).sendBroadcast(intent)
    }

    /**
     * Marks every asset with this URL as finished; downloadedBits -1 means no partial data, so a
     * later download of the same URL starts from byte 0 instead of resuming.
     */
    private fun updateDownloadedFile(fileUrl: String) {
        val list = ApplicationPersistence.getInstance().getOfflineAssets()
        for (i in list.indices) {
            if (list[i].fileUrl == fileUrl) {
                list[i].downloaded = true
                list[i].downloading = false
                list[i].downloadedBits = -1
            }
        }
        ApplicationPersistence.getInstance().updateOfflineAssetsSP()
    }

    /**
     * Cleanup for a failed download: it flushes whatever was written, deletes the temp file,
     * clears the downloading flag and logs an analytics failure event with the file name. The
     * streams and the connection are closed afterwards by the caller's finally block.
     */
    private fun closeConnection(fileOutputStream: FileOutputStream?, fileName: String, url: String) {
        if (fileOutputStream != null) {
            try {
                fileOutputStream.flush()
            } catch (e: IOException) {
                LogHelper.e(e)
            }
        }
        // This is the same path that openFileOutput("<name>_temp") writes to, because
        // openFileOutput places its files in filesDir.
        val file = File("${context.filesDir}/${fileName}_temp")
        if (file.exists()) {
            file.delete()
        }
        changeStatus(url)
        val bundle = Bundle()
        bundle.putString("file_name", fileName)
        AnalyticsHelper.logEvent("ad_file_fail", bundle)
    }

    /**
     * Clears only the downloading flag, leaving downloaded and downloadedBits as they were, then
     * saves the list.
     */
    private fun changeStatus(url: String) {
        val list = ApplicationPersistence.getInstance().getOfflineAssets()
        for (i in list.indices) {
            if (list[i].fileUrl == url) {
                list[i].downloading = false
            }
        }
        ApplicationPersistence.getInstance().updateOfflineAssetsSP()
    }

    /**
     * Returns true only when the read loop finished and the asset was marked downloaded; every
     * other exit (no connection, not enough free space, any exception) returns false.
     */
    private fun downloadFileFromUrl(urlPath: String): Boolean {
        var isOnlyPartiallyDownloaded = -1
        var totalFileSize = -1
        var downloadStatus = true
        try {
            var path = urlPath
            if (ConnectionStatusReceiver.isConnected()) {
                for (i in ApplicationPersistence.getInstance().getOfflineAssets()) {
                    if (i.fileUrl == urlPath) {
                        // -1 means no saved partial data; any other value is the byte offset an
                        // earlier failed attempt reached, paired with the total size known then.
                        if (i.downloadedBits != -1) {
                            isOnlyPartiallyDownloaded = i.downloadedBits
                            totalFileSize = i.originalFileSize
                        }
                        break
                    }
                }
                val data = Environment.getDataDirectory()
                // Takes the last path segment as the local file name after dropping trailing empty
                // pieces, so "media/track.mp3/" and "media/track.mp3" both give "track.mp3".
                val fileName = urlPath.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().last()
                val statFs = StatFs(data.path)
                // Requires more than 100 MiB free on the data partition; for example, 4096-byte
                // blocks with 30000 available give 122,880,000 / 1,048,576 = 117, which passes.
                if (statFs.getBlockSizeLong() * statFs.availableBlocksLong / (1024 * 1024) > 100) {
                    if (!path.startsWith("https:")) {
                        path = "https:$path"
                    }
                    var fileOutputStream: FileOutputStream? = null
                    var connection: HttpURLConnection? = null
                    var inputStream: InputStream? = null
                    var progress = 0
                    // file size saved for resuming; stays 0 until the connection is established
                    var knownFileSize = 0
                    try {
                        connection = (FirebasePerfUrlConnection.instrument(URL(path).openConnection()) as HttpURLConnection)
                        connection.requestMethod = "GET"
                        // A resumed download appends to the existing temp file; a fresh one opens
                        // it in private mode, which truncates it.
                        val fileAppended = if (isOnlyPartiallyDownloaded != -1) Context.MODE_APPEND else Context.MODE_PRIVATE
                        connection.setConnectTimeout(5000)
                        if (isOnlyPartiallyDownloaded != -1) {
                            // Asks the server for the bytes from the saved offset onward, e.g.
                            // "bytes=512000-" after a break at 512,000 bytes.
                            connection.setRequestProperty("Range", "bytes=$isOnlyPartiallyDownloaded-")
                        }
                        connection.connect()
                        // When resuming with a saved total, that total is kept, since a ranged
                        // response's length counts only the remaining bytes; otherwise the total
                        // is the reported content length.
                        if (isOnlyPartiallyDownloaded != -1 && totalFileSize > 0) {
                        } else {
                            totalFileSize = connection.contentLength
                        }
                        knownFileSize = totalFileSize
                        fileOutputStream = context.openFileOutput("${fileName}_temp", fileAppended)
                        inputStream = connection.inputStream
                        // Starting the counter at the resumed offset makes the percentages cover
                        // the whole file: 512,000 of 1,024,000 bytes reports 50.
                        if (isOnlyPartiallyDownloaded != -1) {
                            progress = isOnlyPartiallyDownloaded
                            broadcastDownloadProgress(path, (progress * 100L / totalFileSize).toInt())
                        }
                        val data = ByteArray(1024)
                        var count: Int
                        // Each pass reads up to 1024 bytes, and read returns -1 at the end of the
                        // stream, which ends the loop; each chunk's percentage is broadcast before
                        // the chunk is written.
                        while (inputStream.read(data).also { count = it } > 0) {
                            progress += count
                            broadcastDownloadProgress(path, (progress * 100L / totalFileSize).toInt())
                            fileOutputStream.write(data, 0, count)
                        }
                        // The rename runs only after the loop ends without an exception, so a file
                        // under its final name was read to the end of the stream.
                        File("${context.filesDir}/${fileName}_temp").renameTo(File("${context.filesDir}/$fileName"))
                        updateDownloadedFile(urlPath)
                        downloadStatus = true
                    } catch (e: Exception) {
                        // Records on the matching asset how far this attempt got, including any
                        // resumed offset, for a later run to resume from.
                        var j = 0
                        while (j < ApplicationPersistence.getInstance().getOfflineAssets().size) {
                            if (ApplicationPersistence.getInstance().getOfflineAssets()[j].fileUrl == urlPath) {
                                ApplicationPersistence.getInstance().getOfflineAssets()[j].downloadedBits = progress
                                ApplicationPersistence.getInstance().getOfflineAssets()[j].originalFileSize = knownFileSize
                                break
                            }
                            j++
                        }
                        LogHelper.e(TAG, e)
                        downloadStatus = false
                        closeConnection(fileOutputStream, fileName, urlPath)
                        ConnectionStatusReceiver.isConnected()
                        broadcastDownloadProgress(path, -1)
                    } finally {
                        try {
                            connection?.disconnect()
                            inputStream?.close()
                            fileOutputStream?.close()
                        } catch (e: Exception) {
                            LogHelper.e(e)
                        }
                    }
                } else {
                    downloadStatus = false
                }
                // Sent after the free-space branch whether or not the download succeeded; only the
                // no-connection path sends status 3 instead.
                val downloadSuccess = Intent("com.dorrino.b2b.downloadServiceBroadcast")
                downloadSuccess.putExtra("download_status", 100)
                LocalBroadcastManager.getInstance(MyApplication.getInstance()).sendBroadcast(downloadSuccess)
            } else {
                downloadStatus = false
                // Offline case: clear the downloading flag, tell receivers with status 3 and
                // return without touching any file.
                changeStatus(urlPath)
                val downloadFail = Intent("com.dorrino.b2b.downloadServiceBroadcast")
                downloadFail.putExtra("download_status", 3)
                LocalBroadcastManager.getInstance(MyApplication.getInstance()).sendBroadcast(downloadFail)
                return false
            }
        } catch (e: Exception) {
            // Handles failures outside the inner try, such as StatFs or the asset lookups, by only
            // clearing the downloading flag.
            downloadStatus = false
            changeStatus(urlPath)
            LogHelper.e(e)
        }
        return downloadStatus
    }

    override suspend fun doWork(): Result {
        // A missing "download_url" input ends in Result.failure without a download.
        val url = inputData.getString("download_url")
        val offlineAssets = ApplicationPersistence.getInstance().getOfflineAssets()
        val offlineAssetsMap = ApplicationPersistence.getInstance().getOfflineAssetsMap()
        // A URL not yet in the asset map is added as a new "course-all" audio asset; the list is
        // stored with setOfflineAssets before the download reads it back.
        if (url != null && !offlineAssetsMap.containsKey(url))
            offlineAssets.add(OfflineAsset("course-all", "audio", url))
            ApplicationPersistence.getInstance().setOfflineAssets(offlineAssets)
        // The worker's result mirrors the boolean from downloadFileFromUrl, and Result.failure
        // tells WorkManager not to retry.
        return if (url != null && downloadFileFromUrl(url)) Result.success() else Result.failure()
    }
}
