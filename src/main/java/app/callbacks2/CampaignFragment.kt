package app.callbacks2

import androidx.fragment.app.Fragment

/** A dashboard campaign screen: it keeps the campaign's meta entries the dashboard delivers. */
open class CampaignFragment : Fragment() {

    /** The campaign's meta entries, as last delivered; a null delivery keeps the previous list. */
    var campaignMeta: ArrayList<*> = ArrayList<Any?>()

    /** The option text last picked on the campaign screen. */
    var selectedText: String? = null
}
