package app.screens

import app.dashboard.callbacks.ScreenResult1Observer
import com.dorrino.b2b.model.ScreenResult1Model

/**
 * Shows the goal's latest list result of this template (ScreenResult1Model: its title, headings
 * and entries) when the template is opened to look back (ScreenResult1Observer).
 */
class ScreenResult1Fragment : LatestResultFragment() {

    override fun resultObserver(label: String) = ScreenResult1Observer(this, label)

    /** Shows [result]: its title, each heading and the entries, and keeps it as the template's "data". */
    fun showResult(screenId: String, result: ScreenResult1Model) {
        result.title?.let { title -> binding?.titleText?.text = title }
        showRows(result, result.headings + result.list)
    }
}
