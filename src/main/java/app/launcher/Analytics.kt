package app.launcher

import android.app.Activity
import android.view.View
import com.dorrino.b2b.utils.LogHelper

/**
 * The library screen's first-visit tour: the screen's [rootView] (the subject list and the
 * "explore other subjects" label the tour points at), the [activity] it runs in, and [onShow],
 * handed the tour once it has started so the screen can end it.
 */
class Analytics(val rootView: View, val activity: Activity, val onShow: (Any) -> Unit) {

    val logTag: String = LogHelper.makeLogTag(Analytics::class.java)

    /** Listens to the tour on behalf of [analytics]. */
    class Listener(val analytics: Analytics)
}
