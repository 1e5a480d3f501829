/*
 * Uploads an image to Firebase Storage under the signed-in user's reflectionImages folder on the
 * view model's dispatcher. UploadingStarted is posted before the upload begins. Failure, progress,
 * success and cancel outcomes reach the view model later through listeners attached to the task,
 * so execute returns without waiting for the upload to finish.
 */
package goals.revamp.coroutines

import android.net.Uri
import app.callbacks2.CallbackDispatcher2
import app.profile.viewmodel.ViewModelFailureListener
import app.ui.callbacks.CallbackLambda
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.components.journal.model.ImageResponse
import com.dorrino.b2b.utils.SingleUseEvent
import kotlinx.coroutines.withContext
import java.util.Calendar

class UploadReflectionImageJob(val model: GoalsRevampViewModel, private val imageUri: Uri) {

    suspend fun execute() {
        withContext(model.dispatcher) {

            model.imageUploadEvent.postValue(SingleUseEvent(ImageResponse.UploadingStarted))

            // The current time in milliseconds goes into the file name, so uploads made at
            // different milliseconds get different paths.
            val date = Calendar.getInstance()
            val timeInMillis = date.timeInMillis

            val imageRef = FirebaseStorage.getInstance().reference
                .child("users/" + FirebaseAuth.getInstance().uid + "/reflectionImages/reflection_" + timeInMillis + ".png")

            model.uploadTask = imageRef.putFile(imageUri)
                .addOnFailureListener(ViewModelFailureListener(model, 1))
                .addOnProgressListener(CallbackDispatcher2(model, 17)::invoke)
                .addOnSuccessListener(SuccessCallback(0, CallbackLambda(4, imageRef, model)))
                .addOnCanceledListener(CanceledCallback(model))

            // The task is kept both as the latest uploadTask and in the view model's uploadTasks
            // collection.
            model.uploadTask?.let { model.uploadTasks.add(it) }

        }
    }

}
