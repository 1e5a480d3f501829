package app.ui.listeners2

import android.view.View
import java.util.ArrayList

/**
 * Handles a click by taking the entry at index from each of the four parallel popup lists; index
 * must be non-negative, because a negative value still passes the lastIndex check and the lookup
 * then throws.
 */
class PopupItemClickListener(
    private val host: TemplateFragment4,
    private val popupHeadingList: ArrayList<String?>,
    private val index: Int,
    private val label: String,
    private val popupDescriptionList: ArrayList<String?>,
    private val popupExampleList: ArrayList<String?>,
    private val popupExampleTextList: ArrayList<String?>,
    private val popupButtonText: String
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Lists shorter than the index fall back to an empty string
        val heading = (if (popupHeadingList.lastIndex >= 
                        index) popupHeadingList[index] else "")!!

        // An in-range null entry is not replaced, so the !! throws; with index 2, a three-item
        // list yields item 2 and a two-item list yields "".
        val description = (if (popupDescriptionList.lastIndex >= 
                        index) popupDescriptionList[index] else "")!!

        val exampleLabel = (if (popupExampleList.lastIndex >= 
                        index) popupExampleList[index] else "")!!

        val exampleText = (if (popupExampleTextList.lastIndex >= 
                        index) popupExampleTextList[index] else "")!!
        // The fixed label goes second, between heading and description.
        host.showInfoDialog(heading, label, description, exampleLabel, exampleText, popupButtonText)
    }
}
