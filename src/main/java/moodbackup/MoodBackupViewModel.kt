package moodbackup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.migration.RetryCallback
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Backs up the user's legacy mood entries (the first two mood lists of the user document) into
 * the user's tracked data before the new mood tracker takes over; [backupState] reports each
 * attempt once, and [retry] runs the backup again.
 */
class MoodBackupViewModel : ViewModel(), RetryCallback {

    val logTag: String = LogHelper.makeLogTag("MoodBackupViewModel")

    /** True when an attempt stored every legacy entry, false when it failed. */
    val backupState = MutableLiveData<SingleUseEvent<Boolean>>()

    fun startBackup() {
        viewModelScope.launch(Dispatchers.IO) {
            backupState.postValue(SingleUseEvent(backupLegacyMoods()))
        }
    }

    override fun retry() = startBackup()

    private suspend fun backupLegacyMoods(): Boolean = suspendCoroutine { continuation ->
        try {
            val uid = FirebaseAuth.getInstance().currentUser?.uid
            if (uid == null) {
                continuation.resume(false)
                return@suspendCoroutine
            }
            val entries = (FirebaseSingleton.user?.userMoodList ?: arrayListOf()) +
                (FirebaseSingleton.user?.userMoodListV1 ?: arrayListOf())
            val backup = FirebaseFirestore.getInstance()
                .collection("user_tracked_data")
                .document(uid)
                .collection("user_mood_backup")
            val batch = FirebaseFirestore.getInstance().batch()
            entries.forEachIndexed { index, entry ->
                batch.set(backup.document(index.toString()), entry, SetOptions.merge())
            }
            batch.commit().addOnCompleteListener { continuation.resume(it.isSuccessful) }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            continuation.resume(false)
        }
    }
}
