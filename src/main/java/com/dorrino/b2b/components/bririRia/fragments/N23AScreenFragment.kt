/*
 * A question screen that collects one free-text answer. Its title, hint, examples, help chips,
 * progress and an optional editable timestamp all come from screen data held in an activity-scoped
 * view model. onViewCreated reads slug, position and screenId from the arguments, then
 * populateViews fills the views and restores any earlier answer. saveAnswer stores the text under
 * "n23a_data_<screenId>" and stores the calendar's millis as the global "date", which
 * populateViews reads back the next time it builds the screen. The shared calendar field supplies
 * both the pickers' starting values and the saved timestamp.
 */
package com.dorrino.b2b.components.bririRia.fragments

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.createViewModelLazy
import app.callbacks2.TaggedClickListener
import com.dorrino.b2b.utils.Extensions.gone
import com.dorrino.b2b.utils.Extensions.visible
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import app.ui.binding2.FragmentN23aBinding
import databinding.LayoutN17aExampleItemBinding
import app.ui.listeners2.DatePickerCallback
import app.ui.listeners2.TimePickerListener2
import screens.BaseScreenFragment
import app.bririria.viewmodel.ActivityViewModel
import app.listeners4.InputTextWatcher
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class N23AScreenFragment : BaseScreenFragment() {
    /**
     * Scoped to the activity's ViewModelStore, so the screen data and saved answers are shared
     * with the activity and outlive this fragment.
     */
    private val viewModel: ActivityViewModel by createViewModelLazy(
        ActivityViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelCreationExtras },
        { requireActivity().defaultViewModelProviderFactory }
    )

    var slug = ""
    var screenId = ""
    var position = -1
    private var editEnabled = false
    private var showTime = false
    private var timeLabel: String? = null
    var hasHelpText = false
    var hasSupportText = false
    private val logTag = LogHelper.makeLogTag("N23AScreenFragment")
    /**
     * Holds the timestamp that saveAnswer stores. It starts at the current time unless
     * populateViews replaces it with the stored global date.
     */
    var calendar = Calendar.getInstance()
    /**
     * The offset is taken once, for the current instant, and is used for every fallback label. A
     * date on the other side of a daylight-saving change is therefore shown with today's offset.
     */
    private val zoneOffset = ZoneId.systemDefault().rules.getOffset(Instant.now())

    private var _b: FragmentN23aBinding? = null
    /**
     * Throws if it is read before onCreateView or after _b is cleared, which is why populateViews
     * and saveAnswer go through _b instead.
     */
    private val b get() = _b!!

    override fun onHidden() {}

    override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?): View {
        // Inflates with the fragment's own layoutInflater and no parent, ignoring the inflater and
        // container passed in.
        _b = FragmentN23aBinding.inflate(layoutInflater)
        return b.root
    }

    override fun onViewCreated(v: View, s: Bundle?) {
        super.onViewCreated(v, s)
        try {
            slug = arguments?.getString("slug") ?: ""
            // Bundle.getInt returns 0 for a missing key, so -1 results only when there are no
            // arguments at all.
            position = arguments?.getInt("position") ?: -1
            screenId = arguments?.getString("screenId") ?: ""

            populateViews()

            // The position is pushed to the presenter only when the base class reports it is
            // ready.
            if (isReady) {
                presenter?.setPosition(position)
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    private fun populateViews() {
        val logTag = logTag
        try {
            presenter?.setCtaText(viewModel.getScreenValue(position, slug, "cta") as? String)
            presenter?.setCtaSlug(arguments?.getString("cta_slug"))
            presenter?.setShowInfo(arguments?.getBoolean("show_info_button"))

            (viewModel.getScreenData("global_data", "global_data_id")?.get("date") as? Long)?.let {
                // A stored date replaces the calendar field and builds the label through the view
                // model's formatter. For example, a stored day of 22 gives "22nd " followed by the
                // "MMM, hh:mm a" text.
                Calendar.getInstance().apply {
                    timeInMillis = it
                    calendar = this
                    timeLabel = "${get(Calendar.DATE)}${viewModel.multiTypeHolder.getOrdinalSuffix(get(Calendar.DATE))} ${viewModel.multiTypeHolder.formatDate(timeInMillis, "MMM, hh:mm a")}"
                }
            }

            // Screen content is looked up by slug and position, while the saved answer further
            // down is looked up by slug and screenId.
            val screenData = viewModel.getScreenData(slug = arguments?.getString("slug"), position = arguments?.getInt("position"))
            // A missing or null flag counts as false.
            editEnabled = screenData?.get("edit_time") as Boolean? == true
            showTime = screenData?.get("show_time") as Boolean? == true
            screenData?.get("edit_flow_begin") as Boolean? == true
            _b?.apply {
                val exampleLayout = exampleContainer
                val exampleTitleText = exampleTitleView
                val textInput = inputEditText
                val supportText = supportTextView
                titleText.text = screenData?.get("title") as String?
                supportText.text = screenData?.get("support_text") as String?
                hasSupportText = supportText.text?.isNotEmpty() == true
                textInput.hint = screenData?.get("hint") as String?
                val helpTextMessageList = screenData?.get("help_text") as? ArrayList<HashMap<String, Any>?>
                hasHelpText = helpTextMessageList?.isNotEmpty() == true
                val helpTextCardColor = screenData?.get("help_card_color") as String?

                val exampleTitle = screenData?.get("example_title") as String?
                exampleTitleText.text = exampleTitle
                if (!exampleTitle.isNullOrEmpty()) exampleTitleText.visibility = View.VISIBLE

                (screenData?.get("example_list") as? List<*>)?.takeIf { it.isNotEmpty() }?.let {
                    // Each entry adds one inflated row showing its "list_key" string. An entry
                    // that is not a map gives a row with null text.
                    exampleLayout.visibility = View.VISIBLE
                    it.forEach {
                        LayoutN17aExampleItemBinding.inflate(layoutInflater).apply {
                            exampleText.text = (it as? HashMap<*, *>)?.get("list_key") as? String
                            exampleLayout.addView(root)
                        }
                    }
                }

                textInput.addTextChangedListener(InputTextWatcher(this, this@N23AScreenFragment, 2))

                updateProgress(screenData)
                if (hasHelpText) {
                    helpTextMessageList?.forEach {
                        // An entry without a String "list_key" is skipped, and return@forEach
                        // moves on to the next entry.
                        val chipKey = it?.get("list_key") as? String ?: return@forEach
                        // Each chip has its own try, so one chip that fails to build does not stop
                        // the rest.
                        try {
                            _b?.chipGroup?.apply {
                                addView(viewModel.chipUtils().getTemplateActivityChip(requireActivity(), chipKey, this, null, helpTextCardColor))
                            }
                        } catch (e: Exception) {
                            LogHelper.e(logTag, e)
                        }
                    }
                } else {
                    helpIconLayout.visibility = View.GONE
                }

                supportTextView.visibility = if (hasSupportText) View.VISIBLE else View.GONE
                if (showTime) {
                    timeLayout.visible()
                    timeText.visibility = if (showTime) View.VISIBLE else View.GONE
                    // INVISIBLE rather than GONE keeps the icon's space in the row when editing is
                    // off.
                    editTimeIcon.visibility = if (editEnabled) View.VISIBLE else View.INVISIBLE
                } else {
                    timeText.visibility = View.GONE
                    editTimeIcon.visibility = View.GONE
                    timeLayout.gone()
                }

                // This fallback runs only when no stored date set the label. For example, 3 March
                // at 14:05 gives "3rd Mar, 02:05 PM". Dividing by 1000 drops the milliseconds.
                if (timeLabel == null) timeLabel = calendar.get(Calendar.DATE).toString() + getOrdinalSuffix(calendar.get(Calendar.DATE)) + " " + (LocalDateTime.ofEpochSecond(calendar.timeInMillis / 1000, 0, zoneOffset).format(DateTimeFormatter.ofPattern("MMM, hh:mm a").withLocale(Locale.ENGLISH)))
                timeText.text = timeLabel

                // Both dialogs are built once from the calendar's values at this moment, in
                // 12-hour mode. Later changes to the calendar do not move their starting fields.
                val timePickerDialog = TimePickerDialog(activity, TimePickerListener2(this@N23AScreenFragment, this), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false)
                timePickerDialog.setTitle("Pick time")
                // The date listener is given the time dialog along with the fragment.
                val datePickerDialog = DatePickerDialog(requireActivity(), DatePickerCallback(this@N23AScreenFragment, timePickerDialog), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                // Utils returns seconds, so multiplying by 1000 converts to the milliseconds that
                // maxDate expects.
                datePickerDialog.datePicker.maxDate = Utils.getTodayTimeInSeconds() * 1000

                editTimeIcon.setOnClickListener {
                    datePickerDialog.show()
                }

                actionView.apply {
                    setOnClickListener(TaggedClickListener(this@N23AScreenFragment, 10))
                }

                // Restores the earlier answer, or an empty string. The watcher was added above, so
                // it also sees this text.
                textInput.setText(viewModel.getScreenData(arguments?.getString("slug"), screenId)?.get("n23a_data_$screenId") as? String ?: "")
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    override fun saveAnswer() {
        try {
            _b?.let {
                val textInput = it.inputEditText
                // Blank input saves nothing and shows the screen's "error" text as a toast
                // instead.
                if (!textInput.text.isNullOrBlank()) {
                    viewModel.saveScreenData(arguments?.getString("slug"), screenId, HashMap<String, Any>().apply {
                        this["n23a_data_$screenId"] = textInput.text.toString()
                    }, false)

                    // The timestamp is saved only together with a non-blank answer, so the global
                    // date changes only when this screen's answer is stored.
                    viewModel.saveScreenData("global_data", "global_data_id", hashMapOf<String, Any>("date" to calendar.timeInMillis), false)
                    presenter?.setSaving(false)
                } else {
                    Toast.makeText(requireActivity(), viewModel.getScreenValue(position, slug, "error") as? String, Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    private fun updateProgress(screenData: HashMap<String, Any?>?) {
        try {
            val progress = screenData?.get("progress") as? String
            presenter?.setHeading(screenData?.get("heading") as? String)
            if (!progress.isNullOrBlank()) {
                // progress is given as "current/total"
                progress.split("/").apply {
                    val progressA = getOrNull(0)
                    val progressB = getOrNull(1)

                    presenter?.showProgress()
                    presenter?.setProgress(progressA?.toIntOrNull() ?: 0, progressB?.toIntOrNull() ?: 0)
                }
            } else {
                presenter?.hideProgress()
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    companion object {
        // English ordinal suffix for a day of the month
        fun getOrdinalSuffix(day: Int): String {
            return when {
                // 11, 12 and 13 take "th" even though they end in 1 to 3. For example, 12 gives
                // "th", 22 gives "nd" and 31 gives "st".
                day in arrayOf(11, 12, 13) -> "th"
                else -> when (day % 10) {
                    1 -> "st"
                    2 -> "nd"
                    3 -> "rd"
                    else -> "th"
                }
            }
        }
    }

    /** The screen's views while they exist (null after the view is destroyed). */
    val binding: FragmentN23aBinding?
        get() = _b
}
