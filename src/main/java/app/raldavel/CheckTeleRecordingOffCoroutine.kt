/*
 * Reads the signed-in user's record under the evleZo path once. If its experiment flag is on, it
 * writes the record back with an empty prompt list and the flag off, then sets a persisted flag
 * saying the stop happened. run starts the one-shot read, and the nested listener does the check
 * and the write.
 */
package app.raldavel

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.dorrino.b2b.components.inAppFunneling.model.RaldaVelModel
import com.dorrino.b2b.persistence.ApplicationPersistence

internal class CheckTeleRecordingOffCoroutine {

    fun run() {
        // Without a signed-in user that has a uid, nothing is read or written.
        val auth = FirebaseAuth.getInstance().currentUser ?: return
        val uid = auth.uid ?: return
        val ref = FirebaseDatabase.getInstance().getReference("evleZo/$uid")
        ref.addListenerForSingleValueEvent(TeleRecordingOffListener(ref))
    }

    class TeleRecordingOffListener(private val ref: DatabaseReference) : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            if (snapshot.exists()) {
                val model = snapshot.getValue(RaldaVelModel::class.java)
                // An active experiment is switched off and its prompts are cleared
                if (model?.isExperimentActive == true) {
                    model.promptList = ArrayList()
                    model.isExperimentActive = false
                    // setValue only starts the write, so the persisted flag below is set before
                    // the write is confirmed.
                    ref.setValue(model)
                    ApplicationPersistence.getInstance()
                        .setBooleanValue("inAppTeleRecordingStopped", true)
                }
            }
        }

        /**
         * A cancelled read is ignored, so nothing is changed or persisted.
         */
        override fun onCancelled(error: DatabaseError) {}
    }
}
