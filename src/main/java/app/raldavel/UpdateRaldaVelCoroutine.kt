/*
 * Applies a batch of prompt status changes to the signed-in user's record under the evleZo path.
 * run starts a single read, and the listener copies the stored prompts and sets the status of the
 * first prompt matching each given slug. It then rewrites the source of the first prompt that has
 * a non-empty one and writes the whole record back. Without a signed-in user that has a uid,
 * nothing happens.
 */
package app.raldavel

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.dorrino.b2b.components.inAppFunneling.model.RaldaVelData
import com.dorrino.b2b.components.inAppFunneling.model.RaldaVelModel

internal class UpdateRaldaVelCoroutine(
    private val prompts: List<Pair<String, String?>>,
) {

    fun run() {
        val auth = FirebaseAuth.getInstance().currentUser ?: return
        val uid = auth.uid ?: return
        val ref = FirebaseDatabase.getInstance().getReference("evleZo/$uid")
        ref.addListenerForSingleValueEvent(UpdateRaldaVelListener(prompts, ref))
    }

    class UpdateRaldaVelListener(
        private val prompts: List<Pair<String, String?>>,
        private val ref: DatabaseReference,
    ) : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            // A missing record is left unwritten.
            if (snapshot.exists()) {
                val promptList = ArrayList<RaldaVelData>()
                val model = snapshot.getValue(RaldaVelModel::class.java)
                model?.promptList?.let {
                    promptList.addAll(it)
                }
                // Each pair holds a prompt slug and its new status
                prompts.forEach { p ->
                    if (p.second != null) {
                        // A pair with a null status is skipped, a slug with no matching prompt
                        // changes nothing, and of duplicate slugs only the first matching prompt
                        // is updated.
                        promptList.firstOrNull { it.slug == p.first }?.apply {
                            status = p.second!!
                        }
                    }
                }
                // Only the first prompt with a non-empty source is touched, and its source is
                // replaced by that prompt's own getDistinctSourceList result.
                promptList.firstOrNull { null != it.source && it.source!!.isNotEmpty() }?.apply {
                    source = getDistinctSourceList()
                }
                model?.promptList = promptList
                ref.setValue(model)
            }
        }

        override fun onCancelled(error: DatabaseError) {}
    }
}
