/*
 * Downloads one html campaign asset into local storage unless it is already cached, as a Runnable
 * meant to run alongside sibling tasks. The caller shares a one-slot success counter and a
 * CountDownLatch with every task, waits on the latch, then reads the counter to see how many
 * assets arrived.
 */
package inapp.filecache

import app.inapp.GuardedSwitchLambda
import app.logs.TemplateLogSupplier
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.URL
import java.util.concurrent.CountDownLatch

/**
 * Downloads a single asset of an html campaign and counts the successful downloads.
 */
internal class AssetDownloadTask(
    private val fileManager: InAppFileManager,
    val campaignId: String,
    val assetKey: String,
    val assetUrl: String,
    val successCount: IntArray,
    val latch: CountDownLatch
) : Runnable {
    override fun run() {
        val storage = fileManager.storage
        val logger = fileManager.sdkInstance.logger
        val isDownloadSuccess: Boolean = try {
            // A key with a ".." segment in either slash style is rejected here; it fails through
            // the catch rather than escaping the campaign folder.
            require(!hasParentSegment(assetKey)) { "Invalid asset key: $assetKey" }
            val fileName = assetKey.substring(assetKey.lastIndexOf("/") + 1)
            // For "css/main.css" this gives "css/", later prefixed to "cid/html/css/"; for
            // "logo.png" it stays empty and gets no prefix.
            var localDirPath = assetKey.replace(fileName, "")

            if (localDirPath.isNotEmpty()) {
                localDirPath = "$campaignId/html/$localDirPath"
            }

            if (storage.fileExists(localDirPath, fileName)) {
                logger.log { GuardedSwitchLambda(19, fileManager, assetKey)() as String }
                true
            } else {
                val urlConnection = FirebasePerfUrlConnection.openStream(URL(assetUrl))
                val isDownloadSuccess = storage.saveFile(localDirPath, fileName, urlConnection) != null
                logger.log { "InApp_8.7.1_InAppFileManager downloadAndSaveFiles() : isDownloadSuccess: ,$isDownloadSuccess" + "  file: $assetKey, fileUrl: $assetUrl" }
                urlConnection.close()
                isDownloadSuccess
            }
        } catch (e: Throwable) {
            // Any failure, including a rejected key or a network error, counts as an unsuccessful
            // download rather than propagating.
            logger.log(1, e, message = TemplateLogSupplier(fileManager, 13))
            false
        }

        if (isDownloadSuccess) {
            successCount[0]++
        }
        // Counted down after every attempt, success or failure, so a caller waiting on the latch
        // is always released.
        latch.countDown()
    }

    private fun hasParentSegment(key: String): Boolean {
        return key.split('/', '\\').any { it == ".." }
    }

}
