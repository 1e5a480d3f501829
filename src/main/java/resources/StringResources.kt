package resources

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.res.stringResource

/** String resources in the compiled form the code calls them in (explicit composer). */
object StringResources {
    /** The string [id] with [formatArgs] filled into its format slots. */
    fun formattedStringResource(id: Int, formatArgs: Array<Any>, composer: Composer): String =
        callComposable(composer) { stringResource(id, *formatArgs) }
}
