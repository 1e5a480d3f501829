package app.text.font

import android.graphics.Typeface
import androidx.compose.ui.text.font.Font
import androidx.core.content.res.ResourcesCompat
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/** Resumes a font load with the typeface, or cancels it when the font cannot be retrieved. */
class FontRequestCallback(
    private val continuation: CancellableContinuation<Typeface>,
    private val font: Font,
) : ResourcesCompat.FontCallback() {

    override fun onFontRetrieved(typeface: Typeface) {
        continuation.resume(typeface)
    }

    override fun onFontRetrievalFailed(reason: Int) {
        continuation.cancel(IllegalStateException("Unable to load font $font (reason=$reason)"))
    }
}
