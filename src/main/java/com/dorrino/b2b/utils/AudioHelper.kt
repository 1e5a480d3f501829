/*
 * Each download is one WorkManager job that carries the URL. The job's WorkInfo is watched through
 * LiveData, and each state change is mapped to an AudioState before it reaches the caller's
 * callback.
 */
package com.dorrino.b2b.utils

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf

/**
 * Downloads an activity's audio for offline use through [DownloadWorkManager] and reports the
 * download's progress as [AudioState]s while [LifecycleOwner] is active.
 */
class AudioHelper(private val context: Context) {

    enum class AudioState {
        PREPARING,
        DOWNLOADING,
        DOWNLOADED,
        NOT_DOWNLOADED
    }

    fun downloadAudioFile(url: String, owner: LifecycleOwner, callback: (AudioState) -> Unit) {
        // Every call enqueues a new request, so calling twice for the same URL starts two
        // downloads.
        val request = OneTimeWorkRequest.Builder(DownloadWorkManager::class.java)
            .setInputData(workDataOf("download_url" to url))
            .build()
        val workManager = WorkManager.getInstance(context.applicationContext)
        workManager.enqueue(request)
        // The observer is bound to the owner's lifecycle. Updates stop when the owner is
        // destroyed, even if the download is still running.
        workManager.getWorkInfoByIdLiveData(request.id).observe(owner) { info: WorkInfo? ->
            if (info != null) callback(stateOf(info.state))
        }
    }

    /**
     * A download that fails reaches the callback as PREPARING, then DOWNLOADING, then
     * NOT_DOWNLOADED. Both BLOCKED and ENQUEUED count as still preparing.
     */
    private fun stateOf(state: WorkInfo.State): AudioState = when (state) {
        WorkInfo.State.ENQUEUED, WorkInfo.State.BLOCKED -> AudioState.PREPARING
        WorkInfo.State.RUNNING -> AudioState.DOWNLOADING
        WorkInfo.State.SUCCEEDED -> AudioState.DOWNLOADED
        WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> AudioState.NOT_DOWNLOADED
    }
}
