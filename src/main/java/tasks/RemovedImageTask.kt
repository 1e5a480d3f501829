package tasks

import com.google.firebase.storage.FirebaseStorage

/**
 * Deletes an image the user removed (its uploaded URL) from storage; run through logError, so a
 * URL storage does not know is only logged. Nothing happens for a null URL.
 */
class RemovedImageTask(val imageUrl: String?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        val url = imageUrl ?: return null
        return FirebaseStorage.getInstance().getReferenceFromUrl(url).delete()
    }
}
