package app.bririria.viewmodel

import com.google.firebase.storage.StorageTask
import com.google.firebase.storage.UploadTask
import com.dorrino.b2b.components.bririRia.data.GoalInformationModel
import com.dorrino.b2b.components.bririRia.data.ReminderStringDataModel
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.ConnectionStatusReceiver
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Tracks connectivity and running uploads so they can be cancelled when the network drops.
 */
class DynamicActivityRepository : ConnectionStatusReceiver.ConnectivityListener {

    val logTag = LogHelper.makeLogTag("NewDynamicActivityRepository")

    var connected = false

    lateinit var uploadTask: UploadTask

    internal val activeTasks: ArrayList<StorageTask<UploadTask.TaskSnapshot>> = arrayListOf()
    /** Set once this repository was registered with the application as a connectivity listener. */
    var uploadPending = false
    val newDynamicData = NewDynamicData()

    data class NewDynamicData(
        var currGoalInfo: GoalInformationModel? = null,
        var reminderText: ReminderStringDataModel? = null,
        var courseName: String? = null,
        var courseId: String? = null,
        var goalSource: String? = null
    )

    override fun networkConnected() {
        connected = true
    }

    override fun networkDisconnected() {
        // The flag is cleared first and synchronously, before the cancellation coroutine runs.
        connected = false
        // Cancel every running upload once the connection is lost
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Each task is cancelled and then the list is emptied; an empty list is left
                // untouched.
                if (activeTasks.isNotEmpty()) {
                    activeTasks.forEach { task ->
                        task.cancel()
                    }
                    activeTasks.clear()
                }
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }
    }

    /** Deletes a picture the step had uploaded (its download URL) from storage when it is removed. */
    fun saveScreen2(imageUrl: String?) {
        if (imageUrl.isNullOrEmpty()) return
        try {
            com.google.firebase.storage.FirebaseStorage.getInstance().getReferenceFromUrl(imageUrl).delete()
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /** The signed-in session; its user is null while no one is signed in. */
    val session: FirebaseSingleton get() = FirebaseSingleton
}
