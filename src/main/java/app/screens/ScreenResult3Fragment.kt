package app.screens

import app.dashboard.callbacks.ScreenResult3Observer
import com.dorrino.b2b.model.ScreenResult3Model

/**
 * Shows the goal's latest list result of this template (ScreenResult3Model: the entries) when the
 * template is opened to look back (ScreenResult3Observer).
 */
class ScreenResult3Fragment : LatestResultFragment() {

    override fun resultObserver(label: String) = ScreenResult3Observer(this, label)

    /** Shows [result]'s entries as rows and keeps it as the template's "data". */
    fun showResult(screenId: String, result: ScreenResult3Model) {
        showRows(result, result.list)
    }
}
