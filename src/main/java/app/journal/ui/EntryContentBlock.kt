/*
 * A function object that Compose can call with a composer and changed flags to draw EntryContent
 * with the five values it captured.
 */
package app.journal.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier
import app.journal.ImageUploadModel

class EntryContentBlock(
    private val modifier: Modifier,
    private val userEnteredDate: String,
    private val headerText: String,
    private val bodyText: String,
    private val imageList: List<ImageUploadModel>,
    private val flags: Int
) : (Any?, Any?) -> Any? {

    /**
     * changed must be an Int, or the cast throws before anything is drawn.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        (changed as Int)
        // EntryContent is an ordinary composable, so the restart runs it with the given composer.
        return callComposable(composer as Composer) {
            EntryContent(modifier, userEnteredDate, headerText, bodyText, imageList)
        }
    }
}
