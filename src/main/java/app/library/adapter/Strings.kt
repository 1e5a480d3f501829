package app.library.adapter

import android.content.Context
import com.dorrino.b2b.utils.LogHelper

/**
 * A multi-select list of text options: the options in order and the ones the user has ticked.
 * Each row's click toggles its option in [selected] (see monetization.ActionClickListener).
 */
class Strings(
    val context: Context,
    val items: List<String>,
    val selected: MutableList<String> = ArrayList(),
) {
    val logTag: String = LogHelper.makeLogTag("Strings")
}
