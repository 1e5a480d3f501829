package app.journal.ui

import android.content.Context
import android.os.Looper
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.test.core.app.ApplicationProvider
import app.journal.ImageUploadModel
import app.journal.UploadStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Saving a journal entry: header, then body, then pending uploads are checked before it is saved. */
@RunWith(RobolectricTestRunner::class)
class HeaderBodyValidationLambdaTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private var saved = 0

    // The state list's writes post Compose's snapshot notice to the main looper once a Compose test has run; left queued,
    // it is dropped between tests and Compose's dispatcher stays marked busy (later Compose tests never get idle).
    @After
    fun runPostedWork() = shadowOf(Looper.getMainLooper()).idle()

    private fun save(header: String, body: String, vararg uploads: UploadStatus) =
        HeaderBodyValidationLambda(true, TextFieldValue(header), context, TextFieldValue(body),
            mutableStateListOf(*uploads.mapIndexed { i, s -> ImageUploadModel("$i", null, 0f, s, null) }.toTypedArray())) { saved++ }()

    @Test
    fun eachMissingPartStopsTheSaveWithItsMessage() {
        save(" ", "body")
        assertEquals("Enter journal header", ShadowToast.getTextOfLatestToast())
        save("title", "")
        assertEquals("Enter journal body", ShadowToast.getTextOfLatestToast())
        save("title", "body", UploadStatus.SUCCESSFUL, UploadStatus.IN_PROGRESS)
        assertEquals("Wait for images to be uploaded before saving entry", ShadowToast.getTextOfLatestToast())
        assertEquals(0, saved)
        save("title", "body", UploadStatus.SUCCESSFUL, UploadStatus.FAILURE)
        assertEquals(1, saved)
    }
}
