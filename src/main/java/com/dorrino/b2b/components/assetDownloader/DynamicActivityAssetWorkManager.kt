/*
 * Downloads one file named in the worker's input data into the app's private files directory and
 * reports the outcome by local broadcast. doWork reads the "downloadUrlList" array, takes its
 * first URL and streams that file into storage under the URL's last path segment. It broadcasts
 * status true and returns success when the copy finishes. On a download error,
 * handleDownloadFailure removes the partial file and broadcasts status false, and the worker
 * returns failure. Missing input, an empty list or no connection also return failure, with no
 * broadcast.
 */
package com.dorrino.b2b.components.assetDownloader

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.dorrino.b2b.MyApplication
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

class DynamicActivityAssetWorkManager(private val appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {
    private val logTag = LogHelper.makeLogTag("DAAWorkManager")
    override suspend fun doWork(): Result {
        // If the input value is absent or not a String array the safe cast yields null, which
        // isNullOrEmpty treats like an empty list, so the worker fails without trying.
        try {
            (inputData.keyValueMap["downloadUrlList"] as? Array<String>).let { downloadList ->
                if (ConnectionStatusReceiver.isConnected() && !downloadList.isNullOrEmpty()) {
                    // Only the first entry is removed and downloaded in this run; the remaining
                    // URLs are not used.
                    val toDownload = arrayListOf<String>()
                    downloadList.toCollection(toDownload)
                    if (toDownload.isEmpty()) return Result.failure()
                    var connection: HttpURLConnection? = null
                    var outputStream: FileOutputStream? = null
                    var inputStream: InputStream? = null
                    val fileUrl =
                        if (toDownload.isEmpty()) null else toDownload.removeAt(0)

                    if (fileUrl != null) {
                        val tasks: Array<String> = fileUrl.split("/").toTypedArray()
                        val fileName = tasks[tasks.size - 1]
                        var url = fileUrl

                        // Add the 'https:' scheme when the URL lacks it
                        if (!url.contains("https:")) url =
                            "https:$url"
                        // finally runs before the try or catch value is returned, so the
                        // connection and streams are closed whichever Result comes back.
                        return try {
                            val urlObj = URL(url)
                            connection = FirebasePerfUrlConnection.instrument(urlObj.openConnection()) as HttpURLConnection
                            connection.requestMethod = "GET"
                            // Only the connect timeout is set, at 5000 ms; reads have no timeout
                            // here.
                            connection.connectTimeout = 5000
                            connection.connect()
                            outputStream =
                                appContext.openFileOutput(fileName, Context.MODE_PRIVATE)
                            inputStream = connection.inputStream
                            val buffer = ByteArray(1024)
                            var length: Int

                            // read returns -1 at end of stream, which ends the copy.
                            while (inputStream.read(buffer).also { length = it } > 0) {
                                outputStream.write(buffer, 0, length)
                            }

                            // Receivers get the saved file name with true; a failure sends the
                            // same action and name with false from handleDownloadFailure.
                            val intent = Intent("com.dorrino.b2b.assetFileDownloadBroadcast")
                            intent.putExtra("asset_file_name", fileName)
                            intent.putExtra("asset_file_download_status", true)
                            LocalBroadcastManager.getInstance(MyApplication.getAppContext()).sendBroadcast(intent)
                            Result.success()
                        } catch (e: Exception) {
                            // Network-type exceptions are logged as warnings and any other as an
                            // error; both paths clean up and fail the same way.
                            val isConnectionErrorException = e is InterruptedIOException
                            if (isConnectionErrorException || e is UnknownHostException || e is ConnectException || e is SSLException) LogHelper.w(
                                logTag, e.toString()
                            )
                            else LogHelper.e(logTag, e)
                            handleDownloadFailure(outputStream, fileName)
                            Result.failure()
                        } finally {
                            try {
                                connection?.disconnect()
                                inputStream?.close()
                                outputStream?.close()
                            } catch (e2: Exception) {
                                LogHelper.e(e2)
                            }
                        }
                    }
                    // Reached only if no URL was taken from the list.
                    return Result.failure()
                } else return Result.failure()
            }
        } catch (e: Exception) {
            LogHelper.e(e)
        }
        return Result.failure()
    }

    /**
     * Flushes the stream if one was opened, deletes the partial file from the files directory, and
     * broadcasts the file name with status false.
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
        val failureIntent = Intent("com.dorrino.b2b.assetFileDownloadBroadcast")
        failureIntent.putExtra("asset_file_name", fileName)
        failureIntent.putExtra("asset_file_download_status", false)
        LocalBroadcastManager.getInstance(MyApplication.getAppContext()).sendBroadcast(failureIntent)
    }
}
