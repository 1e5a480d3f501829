/*
 * Asks Firebase Storage to delete the object at the given URL and returns the Task without waiting
 * for it.
 */
package app.profile.viewmodel

import com.google.android.gms.tasks.Task
import com.google.firebase.storage.FirebaseStorage

class DeleteIdentityFileCoroutine(private val url: String) {
    suspend fun run(): Task<Void> {
        return FirebaseStorage.getInstance().getReferenceFromUrl(url).delete()
    }
}
