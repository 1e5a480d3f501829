package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks2.SwitchClickListener
import app.ui.binding2.ConstraintGridBinding
import app.ui.binding2.SubtitleCueSource
import app.ui.callbacks.SwitchingClickListener
import app.ui.callbacks.ViewClickHandler
import base.BaseFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * A template step (s147-a, s147-b) where the user writes an answer: each text sent from the field
 * (SwitchingClickListener kind 7) becomes the answer and is kept with the texts added so far.
 * Next (ViewClickHandler, a case past 28) stores the answer in the template's list; back
 * (SwitchClickListener kind 27) leaves.
 */
class TemplateInputFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(TemplateInputFragment::class.java)

    var binding: ConstraintGridBinding? = null

    /** The screen's slug ("s147-a", "s147-b"). */
    var screenId: String = ""

    /** The latest answer; null until the user wrote one. */
    var userInput: String? = null

    /** Every text the user sent on this screen. */
    val userAddedValues = ArrayList<String>()

    /** The screen's own error text for a missing answer; "" uses the default text. */
    var textErrorMessageV1: String? = ""

    fun templateActivity(): TemplateActivity = requireActivity() as TemplateActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.template_input_screen, container, false)
        val header = view.findViewById<ConstraintLayout>(R.id.tis_header)
        val back = view.findViewById<ImageView>(R.id.tis_back)
        val menu = view.findViewById<ImageView>(R.id.tis_menu)
        binding = ConstraintGridBinding(
            view as ConstraintLayout,
            view.findViewById<QuicksandButton>(R.id.tis_next),
            view.findViewById<ConstraintLayout>(R.id.tis_search),
            view.findViewById<QuicksandEditText>(R.id.tis_input),
            view.findViewById<ImageButton>(R.id.tis_add),
            SubtitleCueSource(header, back, menu, back, menu, 1),
            view.findViewById<LinearLayout>(R.id.tis_rows),
            view.findViewById<LinearLayout>(R.id.tis_user_rows),
            view.findViewById<ScrollView>(R.id.tis_scroll),
            view.findViewById<QuicksandTextView>(R.id.tis_title)
        )
        view.findViewById<ImageView>(R.id.tis_back).setOnClickListener(SwitchClickListener(this, 27))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            val activity = templateActivity()
            val screenModel = activity.templateModel?.template?.getOrNull(activity.currentStep)
            screenId = screenModel?.slug ?: ""
            val params = screenModel?.params ?: hashMapOf<String, Any>()
            screen.titleText.text = paramsMapToString(params["title"])
            textErrorMessageV1 = paramsMapToString(params["error"])
            (screen.subtitleText as View).setOnClickListener(SwitchingClickListener(7, screen, this))
            (screen.footerLayout as View).setOnClickListener(ViewClickHandler(this, 29))
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** The sent text becomes the answer and a row of the texts added so far. */
    fun onTextSubmitted(text: String) {
        userInput = text
        userAddedValues.add(text)
        val rows = binding?.secondImage as? LinearLayout ?: return
        rows.addView(QuicksandTextView(requireContext()).apply { this.text = text })
        (binding?.thirdImage as? ScrollView)?.post { (binding?.thirdImage as? ScrollView)?.fullScroll(View.FOCUS_DOWN) }
    }
}
