package app.ui.listeners2

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.ui.binding2.SubtitleCueSource
import app.ui.binding2.ViewPagerScreenBinding
import base.BaseFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.goals.model.Goal
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A template step (s66) where the user writes entries for a period: the period's from and to
 * dates (tab one and two, a tap opens a date picker; FormClickListener checks them), entries typed
 * in the search field (EditorActionHandler, onItemAdded) shown as removable rows, and submit
 * (enabled once there is an entry) handing entries and dates on as the template's user data.
 */
class GoalsRevampFragment2 : BaseFragment() {

    val logTag = LogHelper.makeLogTag(GoalsRevampFragment2::class.java)

    var binding: ViewPagerScreenBinding? = null

    /** The step's position in the template's pager (the "position" argument). */
    val position: Int get() = arguments?.getInt("position") ?: 0

    /** The page the pager shows. */
    var pageIndex = 0

    /** Whether the goal introduction above the entries is shown. */
    var showGoalsRevampIntroScreen = false

    /** The goal the template logs under. */
    val goalData: Goal? get() = (activity as? TemplateActivity)?.currentGoal()

    /** The entries written so far. */
    private val entries = ArrayList<String>()

    val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)

    /** The date field (tab one or two) being picked, and the date picked for it. */
    lateinit var dateText: TextView
    val calendar: Calendar = Calendar.getInstance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.entries_date_range_screen, container, false)
        val back = view.findViewById<ImageView>(R.id.edr_back)
        val menu = view.findViewById<ImageButton>(R.id.edr_menu)
        binding = ViewPagerScreenBinding(
            view as ConstraintLayout,
            view.findViewById<QuicksandButton>(R.id.edr_action),
            view.findViewById<ConstraintLayout>(R.id.edr_intro),
            view.findViewById<QuicksandEditText>(R.id.edr_search),
            menu,
            SubtitleCueSource(view.findViewById<ConstraintLayout>(R.id.edr_toolbar), back, menu, back, menu, 1),
            view.findViewById<LinearLayout>(R.id.edr_tabs),
            view.findViewById<QuicksandEditText>(R.id.edr_second_search),
            view.findViewById<LinearLayout>(R.id.edr_entries),
            view.findViewById<RelativeLayout>(R.id.edr_bottom),
            view.findViewById<ScrollView>(R.id.edr_scroll),
            view.findViewById<ViewPager>(R.id.edr_pager),
            view.findViewById<QuicksandTextView>(R.id.edr_tab_one),
            view.findViewById<QuicksandTextView>(R.id.edr_tab_two),
            view.findViewById<QuicksandTextView>(R.id.edr_tab_three),
            view.findViewById<QuicksandTextView>(R.id.edr_tab_four),
            view.findViewById<QuicksandTextView>(R.id.edr_tab_five),
            view.findViewById<QuicksandTextView>(R.id.edr_header),
            view.findViewById<View>(R.id.edr_divider_one),
            view.findViewById<View>(R.id.edr_divider_two)
        )
        back.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            val activity = activity as TemplateActivity
            val params = activity.templateModel?.template?.getOrNull(activity.currentStep)?.params ?: hashMapOf<String, Any>()
            screen.headerText.text = paramsMapToString(params["s66_title"])
            screen.tabOneText.setOnClickListener { pickDate(screen.tabOneText) }
            screen.tabTwoText.setOnClickListener { pickDate(screen.tabTwoText) }
            screen.tabThreeText.setOnClickListener(FormClickListener(screen, this, 1))
            screen.searchField.setOnEditorActionListener(EditorActionHandler(screen, this, 1))
            screen.actionButton.setOnClickListener { submitDates(true) }
            setSubmitEnabled(false)
            updateIntroScreen()
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun pickDate(target: TextView) {
        dateText = target
        DatePickerDialog(requireContext(), { _, year, month, day ->
            calendar.set(year, month, day)
            dateText.text = dateFormat.format(calendar.time)
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    /** The field whose text is copied into the header. */
    fun getInputView(): QuicksandEditText = binding!!.secondSearchField

    /** Entries and period, as the next screen reads them. */
    fun getUserData(): HashMap<String, Any?> = hashMapOf(
        "entries" to ArrayList(entries),
        "from" to binding?.tabOneText?.text?.toString(),
        "to" to binding?.tabTwoText?.text?.toString()
    )

    /** A typed entry: added as a row that a tap removes. */
    fun onItemAdded(item: String) {
        val rows = binding?.filterStrip ?: return
        entries.add(item)
        rows.addView(QuicksandTextView(requireContext()).apply {
            text = item
            setOnClickListener {
                rows.removeView(this)
                onEntryRemoved(item)
            }
        })
        setSubmitEnabled(true)
    }

    /** The same for text sent with the form's button. */
    fun onTextSubmitted(text: String) = onItemAdded(text)

    fun onEntryRemoved(entry: String) {
        entries.remove(entry)
        setSubmitEnabled(entries.isNotEmpty())
    }

    fun setSubmitEnabled(enabled: Boolean) {
        binding?.actionButton?.isEnabled = enabled
        binding?.actionButton?.alpha = if (enabled) 1.0f else 0.5f
    }

    /** The period changed: it is kept in the user data; when [isFinal] the step moves on. */
    fun onDateFilterChanged(isFinal: Boolean) = submitDates(isFinal)

    fun submitDates(isFinal: Boolean) {
        val activity = activity as? TemplateActivity ?: return
        activity.templateData["s66_user_data"] = getUserData()
        if (isFinal) activity.goToNextScreen() else refreshPage()
    }

    /** Shows page [pageIndex] and the count of entries in the header. */
    fun refreshPage() {
        val screen = binding ?: return
        if ((screen.viewPager.adapter?.count ?: 0) > pageIndex) screen.viewPager.currentItem = pageIndex
        screen.tabFiveText.text = entries.size.toString()
    }

    fun updateIntroScreen() {
        binding?.contentContainer?.visibility = if (showGoalsRevampIntroScreen) View.VISIBLE else View.GONE
    }
}
