package app.bririria.viewmodel

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Uploads the card picture [bitmap] (the card's text and its image) as a PNG and resumes
 * [continuation] once with the text and the picture's link, or with null when the upload failed.
 * [index] is the card's place among the screen's uploads.
 */
internal suspend fun uploadBitmap(
    viewModel: ActivityViewModel,
    bitmap: Pair<String, Bitmap>,
    index: Int,
    continuation: Continuation<Pair<String, String>?>
) {
    val stream = ByteArrayOutputStream()
    bitmap.second.compress(Bitmap.CompressFormat.PNG, 100, stream)
    val url: String? = suspendCoroutine { upload ->
        viewModel.uploadBitmapContinuation(stream.toByteArray(), upload)
    }
    continuation.resume(url?.let { Pair(bitmap.first, it) })
}
