package app.ui.listeners

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.adapters.ListenerAdapter
import app.subscription.hold.SwitchClickListener
import app.ui.binding2.ConstraintGridBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The journal card of the dashboard (tag "dashboard_journal"): a prompt to write, today's date and
 * who the space is for (the dashboard fills that line in, thirdImage). A tap opens the journal
 * compose screen (SwitchClickListener kind 2), the first time with today's template question; when
 * it returns the card is refreshed (ListenerAdapter kind 1).
 */
class JournalCardFragment : Fragment() {

    val logTag = LogHelper.makeLogTag("JournalCardFragment")

    var binding: ConstraintGridBinding? = null

    /** Set once the compose screen was opened with the template question. */
    var templateQuestionSent = false

    /** Opens the journal compose screen; its result refreshes the card. */
    val journalLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            ListenerAdapter(this, 1).onActivityResult(result)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.journal_dashboard_card, container, false)
        binding = ConstraintGridBinding(
            view.findViewById<QuicksandTextView>(R.id.jdc_cta),
            view.findViewById<AppCompatImageView>(R.id.jdc_icon),
            view.findViewById<AppCompatImageView>(R.id.jdc_image),
            view as ConstraintLayout,
            view.findViewById<ConstraintLayout>(R.id.jdc_body),
            view.findViewById<QuicksandTextView>(R.id.jdc_title),
            view.findViewById<QuicksandTextView>(R.id.jdc_subtitle),
            view.findViewById<QuicksandTextView>(R.id.jdc_date),
            view.findViewById<QuicksandTextView>(R.id.jdc_date),
            view.findViewById<QuicksandTextView>(R.id.jdc_posted_by)
        )
        view.setOnClickListener(SwitchClickListener(this, 2))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshJournalCard()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** Shows the prompt and today's date again; the next tap opens today's question once more. */
    fun refreshJournalCard() {
        val screen = binding ?: return
        templateQuestionSent = false
        screen.titleText.text = getString(R.string.journal_dashboard_fragment_text_04e4)
        (screen.secondImage as? QuicksandTextView)?.text = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(Date())
        (screen.thirdImage as? QuicksandTextView)?.let { line ->
            if (line.text.isNullOrEmpty()) line.text = getString(R.string.your_feelings_well_respected_and_valued)
        }
    }
}
