/*
 * Uploads image bytes to Firebase Storage under the current user's activityImages folder and
 * passes the download URL to the given continuation. Upload failure, cancellation or a failed URL
 * lookup resume it with null. Any exception thrown while setting up the upload is logged and also
 * resumes it with null. The started task is added to the repository's activeTasks.
 */
package app.bririria.viewmodel

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.dorrino.b2b.utils.LogHelper
import java.util.Calendar
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal fun ActivityViewModel.uploadBitmapContinuation(
    byteArray: ByteArray,
    continuation: Continuation<String?>
) {
    val repositoryVariable = repository
    try {
        val timestamp = Calendar.getInstance().timeInMillis
        val storageReference = FirebaseStorage.getInstance().reference
        // Naming the file by the current time in milliseconds gives each upload its own file name.
        val filePath =
            "users/${FirebaseAuth.getInstance().uid}/activityImages/activityImage_$timestamp.png"
        val fileReference = storageReference.child(filePath)
        val task = fileReference.putBytes(byteArray)
            .addOnFailureListener { _ -> continuation.resume(null) }
            .addOnSuccessListener { _ ->
                fileReference.downloadUrl
                    .addOnSuccessListener { uri -> continuation.resume(uri.toString()) }
                    .addOnFailureListener { continuation.resume(null) }
            }
            .addOnCanceledListener { continuation.resume(null) }
        repositoryVariable.activeTasks.add(task)
    } catch (e: Exception) {
        LogHelper.e(repositoryVariable.logTag, e)
        continuation.resume(null)
    }
}
