/*
 * Fills a two-answer question card from its arguments and reveals the option the chosen answer
 * leads to. onViewCreated sets the question and both answers and wires each answer to showOption
 * with its 1-based number. showOption logs the choice, reads that option's texts and makes the
 * option views visible. The call-to-action listener is set once, up front; showOption hides the
 * button when the picked option has no cta text.
 */
package app.callbacks2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.R
import com.dorrino.b2b.components.monetization.activitiy.MonetizationActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils

/**
 * The dashboard campaign's question card ("DBC2"): a question with two answers (arguments
 * dbc2_question, dbc2_answer1/2); an answer shows its option (dbc2_option1/2_title, _description,
 * _cta), whose call to action opens the monetization screen.
 */
class CampaignQuestionCardFragment : Fragment() {

    val TAG: String = LogHelper.makeLogTag(CampaignQuestionCardFragment::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.campaign_question_card, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        // A missing argument bundle or key gives empty text, not null.
        view.findViewById<TextView>(R.id.campaign_question_text).text = args?.getString("dbc2_question").orEmpty()
        val answers = listOf(R.id.campaign_question_answer1, R.id.campaign_question_answer2)
        answers.forEachIndexed { index, id ->
            val answer = view.findViewById<TextView>(id)
            // Answer index 0 reads dbc2_answer1 and passes option 1, so answer keys and option
            // keys share the same number.
            answer.text = args?.getString("dbc2_answer${index + 1}").orEmpty()
            answer.setOnClickListener { showOption(view, index + 1) }
        }
        view.findViewById<View>(R.id.campaign_question_option_cta).setOnClickListener { openPlans() }
    }

    /** Shows the option that answers [option] leads to and logs the choice. */
    private fun showOption(view: View, option: Int) {
        val args = arguments
        AnalyticsHelper.logEvent("dashboard_campaign_question_answer", Bundle().apply { putInt("option", option) })
        view.findViewById<TextView>(R.id.campaign_question_option_title).apply {
            text = args?.getString("dbc2_option${option}_title").orEmpty()
            visibility = View.VISIBLE
        }
        view.findViewById<TextView>(R.id.campaign_question_option_description).apply {
            text = args?.getString("dbc2_option${option}_description").orEmpty()
            visibility = View.VISIBLE
        }
        view.findViewById<TextView>(R.id.campaign_question_option_cta).apply {
            text = args?.getString("dbc2_option${option}_cta").orEmpty()
            // Picking the other answer rewrites the same three views, so only the last choice
            // stays shown.
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    private fun openPlans() {
        try {
            // Without connectivity the tap does nothing; any exception while starting the activity
            // is logged instead of crashing the card.
            if (!Utils.checkConnectivity(requireActivity())) return
            startActivity(Intent(requireActivity(), MonetizationActivity::class.java).putExtra("source", "dashboard_campaign_question_card"))
        } catch (e: Exception) {
            LogHelper.e(TAG, e)
        }
    }
}
