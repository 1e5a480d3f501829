package app.callbacks2

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.R
import com.dorrino.b2b.components.monetization.activitiy.MonetizationActivity
import com.dorrino.b2b.components.monetization.models.CampaignElementModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils

/**
 * The dashboard card of a running campaign: its title and text from the campaign's card element
 * (arguments "title", "text", "card_colour", "cta") and a call to action; the card and the button
 * open the monetization screen.
 */
class DynamicCampaignFragment : Fragment() {

    val TAG: String = LogHelper.makeLogTag(DynamicCampaignFragment::class.java)
    val logTag: String get() = TAG

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dynamic_campaign_card, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        // A "DBC1" info card from the dashboard campaign brings its texts under dbc1_ keys.
        view.findViewById<TextView>(R.id.campaign_card_title).text = (args?.getString("title") ?: args?.getString("dbc1_title")).orEmpty()
        view.findViewById<TextView>(R.id.campaign_card_text).text = (args?.getString("text") ?: args?.getString("dbc1_description")).orEmpty()
        val cta = view.findViewById<TextView>(R.id.campaign_card_cta)
        cta.text = (args?.getString("cta") ?: args?.getString("dbc1_cta")).orEmpty()
        cta.visibility = if (cta.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        args?.getString("card_colour")?.takeIf { it.isNotEmpty() }?.let {
            try {
                view.findViewById<CardView>(R.id.campaign_card).setCardBackgroundColor(Color.parseColor(it))
            } catch (e: Exception) {
                LogHelper.e(TAG, e)
            }
        }
        view.setOnClickListener(ClickActionHandler(this, 0))
        cta.setOnClickListener(ClickDispatcher9(this, 0))
    }

    /** Opens the monetization screen; fromButton tells the call to action from the card. */
    fun handleAction(fromButton: Boolean) {
        try {
            if (!Utils.checkConnectivity(requireActivity())) return
            AnalyticsHelper.logEvent(if (fromButton) "dynamic_campaign_cta_click" else "dynamic_campaign_card_click", null)
            startActivity(
                Intent(requireActivity(), MonetizationActivity::class.java).putExtra("source", "dynamic_campaign_card")
            )
        } catch (e: Exception) {
            LogHelper.e(TAG, e)
        }
    }

    fun onActionClick(fromButton: Boolean) = handleAction(fromButton)

    companion object {
        /** The card for a campaign's dashboard element: its "title", "text", "card_colour" and "cta" attributes. */
        fun newInstance(element: CampaignElementModel): DynamicCampaignFragment = DynamicCampaignFragment().apply {
            val values = HashMap<String, Any?>()
            element.attributes.forEach { values.putAll(it) }
            arguments = Bundle().apply {
                for (key in listOf("title", "text", "card_colour", "cta")) putString(key, values[key] as? String)
            }
        }
    }
}
