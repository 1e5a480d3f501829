/*
 * Shows one screen of a multi-step flow with two text inputs, help chips, a support line and an
 * optional date-and-time picker, and stores what the user enters through the activity-scoped
 * ActivityViewModel. onViewCreated copies the slug, position and screen id arguments into
 * screenState, may seed the first input's edit cache from saved data, and then calls bindScreen.
 * bindScreen reads the screen's configuration map and the shared global date to fill uiData,
 * labels, hints, input limits and visibilities, and wires the pickers and listeners. The first
 * input can be prefilled from a template whose "<...>" token takes a value saved on another
 * screen, and the view model's editedTexts map decides whether the user's earlier edit survives.
 * onSave rejects blank inputs with a toast, writes both inputs under screen-id keys and writes
 * selectedDate to the shared global entry; every step logs exceptions instead of throwing.
 */
package com.dorrino.b2b.components.bririRia.fragments

import screens.BaseScreenFragment
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import app.callbacks2.DispatchClickListener
import app.bririria.viewmodel.ActivityViewModel
import app.ui.binding2.ScrollBinding
import com.dorrino.b2b.widgets.QuicksandTextView
import com.google.android.material.chip.ChipGroup
import app.ui.listeners2.DialogShowListener
import app.ui.listeners2.HintTextWatcher
import app.ui.listeners2.TextVisibilityWatcher
import app.ui.listeners2.TimePickerDateListener
import app.ui.listeners2.TimeSetListener3
import com.dorrino.b2b.components.bririRia.data.NScreenFragmentUIDataHolder
import com.dorrino.b2b.components.bririRia.data.NewDynamicActivityUIData
import com.dorrino.b2b.utils.Extensions
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.Utils
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

class N4BScreenFragment : BaseScreenFragment() {
    /**
     * Scoped to the host activity, so data saved here, including the "global_data" entry, is
     * shared with the activity's other fragments.
     */
    private val viewModel: ActivityViewModel by activityViewModels()
    override fun onSave() {
        try {
            // A null binding or null text counts as blank, so on the save path below both fields
            // are known to be non-null. Whitespace-only input is also rejected. The toast text is
            // the screen's configured "error" value.
            if (binding?.emailInput?.text.isNullOrBlank() || binding?.passwordInput?.text.isNullOrBlank()) {
                Toast.makeText(requireActivity(), viewModel.getScreenValue(screenState.position, screenState.slug,"error") as? String, Toast.LENGTH_SHORT).show()
                return
            }
            // n4b_data_1 holds passwordInput, the field that bindScreen prefills from the
            // placeholder, and n4b_data_2 holds emailInput. Both keys carry the screen id, so
            // several screens under one slug do not collide.
            viewModel.saveScreenData(
                arguments?.getString("slug"),
                screenState.screenId,
                hashMapOf(
                    "n4b_data_1_${screenState.screenId}" to binding?.passwordInput?.text.toString(),
                    "n4b_data_2_${screenState.screenId}" to binding?.emailInput?.text.toString(),
                ),
                false
            )
            // Stores the chosen moment as epoch milliseconds. bindScreen reads it back to restore
            // selectedDate on any screen of this kind.
            viewModel.saveScreenData(
                "global_data",
                "global_data_id",
                hashMapOf(
                    "date" to selectedDate.timeInMillis
                ),
                false
            )
            // This is reached only after both saves succeed. An exception or a failed blank check
            // skips it.
            presenter?.setBusy(false)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    override fun onCancel() {}

    /**
     * Defaults to the current time. Its value at bind time seeds both pickers, and its value when
     * onSave runs is the value stored.
     */
    internal var selectedDate: Calendar = Calendar.getInstance()
    var binding: ScrollBinding? = null
    val logTag: String = LogHelper.makeLogTag("N4ScreenFragment")
    val screenState = NScreenFragmentUIDataHolder()
    val uiData = NewDynamicActivityUIData()
    /**
     * The offset is taken once, for the instant this fragment is constructed. It is then applied
     * to every fallback timestamp formatted in bindScreen.
     */
    val zoneOffset: ZoneOffset = ZoneId.systemDefault().rules.getOffset(Instant.now())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching to a parent and keeps the binding so later methods can reach
        // the views.
        return ScrollBinding.inflate(layoutInflater, null, false).also { binding = it }.root
    }

    var hasSupportText = false
    var hasHelpItems = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            screenState.slug = arguments?.getString("slug") ?: ""
            // Bundle.getInt returns 0 for a missing key, so -1 only results when there are no
            // arguments at all.
            screenState.position = arguments?.getInt("position") ?: -1
            screenState.screenId = arguments?.getString("screenId") ?: ""
            // Only when the base screen reports ready, the saved first input (n4b_data_1) is
            // copied into edited_name_text_<id>, or "" if nothing is saved. The placeholder logic
            // in bindScreen treats it as the user's own edit.
            if (isReady) {
                presenter?.bindPosition(screenState.position)
                val localValue = viewModel.getScreenData(arguments?.getString("slug"), screenState.screenId)?.get("n4b_data_1_${screenState.screenId}") as? String ?: ""
                viewModel.editedTexts["edited_name_text_${screenState.screenId}"] = localValue
            }
            // Runs whether or not isReady was true.
            bindScreen()
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * A null key adds nothing. Each chip is built from a template and appended to chipGroup, and
     * its own try block keeps one failing chip from stopping the rest.
     */
    private fun addHelpChip(listKey: String?, helpCardColor: String?) {
        if (listKey == null) return
        try {
            val templateActivityChip = binding?.let { viewModel.chipUtils().getTemplateActivityChip(requireActivity(), listKey, it.chipGroup as ChipGroup, null, helpCardColor) }
            binding?.chipGroup?.addView(templateActivityChip)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    private fun bindScreen() {
        try {
            // Configuration is looked up by slug and integer position, while saved input is keyed
            // by slug and screen id.
            val screenParams = viewModel.getScreenData(arguments?.getString("slug"), arguments?.getInt("position"))
            val globalScreenValues = viewModel.getScreenData("global_data", "global_data_id")
            val cta1Text = viewModel.getScreenValue(screenState.position, screenState.slug,"cta1")
            uiData.cta1Text = cta1Text as? String
            uiData.ctaSlug = arguments?.getString("cta_slug")
            uiData.showInfoButton = arguments?.getBoolean("show_info_button")
            uiData.headerText = screenParams?.get("heading") as? String
            uiData.progress = (screenParams?.get("progress") as? String)
            // Uses setValue, so this must run on the main thread, which onViewCreated does.
            viewModel.uiDataLiveData.value = SingleUseEvent(uiData)
            (globalScreenValues?.get("date") as? Long)?.let {
                selectedDate = Calendar.getInstance().also { cal ->
                    cal.timeInMillis = it
                }
                screenState.activityDate = "${selectedDate.get(Calendar.DAY_OF_MONTH)}${viewModel.multiTypeHolder.getOrdinalSuffix(selectedDate.get(Calendar.DAY_OF_MONTH))} " + viewModel.multiTypeHolder.formatDate(selectedDate.timeInMillis, "MMM, hh:mm a")
            }
            // Fallback when no saved date produced a label. It formats selectedDate, which still
            // holds the current time.
            if (screenState.activityDate == null) {
                val dayOfMonth = selectedDate.get(Calendar.DAY_OF_MONTH)
                // English ordinal suffix; 11, 12 and 13 always take "th"
                val daySuffix = if (dayOfMonth in arrayOf(11, 12, 13)) "th" else when (dayOfMonth % 10) {
                    1 -> "st"
                    2 -> "nd"
                    3 -> "rd"
                    else -> "th"
                }
                // Seconds are taken from the millis and nanos are set to 0. For example, day 22
                // yields "22nd " followed by the English abbreviated month and a 12-hour time with
                // AM/PM.
                screenState.activityDate = selectedDate.get(Calendar.DAY_OF_MONTH).toString() + daySuffix + " " + LocalDateTime.ofEpochSecond(selectedDate.timeInMillis / 1000, 0, zoneOffset).format(DateTimeFormatter.ofPattern("MMM, hh:mm a").withLocale(Locale.ENGLISH))
            }
            // A missing flag reads as false. A value that is not a Boolean throws, and the outer
            // catch then ends binding here.
            screenState.isEditTime = screenParams?.get("edit_time") as Boolean? == true
            screenState.isShowTime = screenParams?.get("show_time") as Boolean? == true
            screenState.isEditFlowBegins = screenParams?.get("edit_flow_begin") as Boolean? == true
            val helpElements = screenParams?.get("help_text") as? ArrayList<*>
            val helpCardColor = screenParams?.get("help_card_color") as String?
            helpElements?.forEach {
                // This cast is unchecked. A list element that is not a map throws and aborts the
                // rest of bindScreen.
                it as HashMap<String, Any?>
                addHelpChip(it["list_key"] as String?, helpCardColor)
            }
            binding?.run {
                val headingTextView = subtitleText
                val hint2EditText = emailInput
                val calendarImageView = iconEnd
                val supportTextView = actionText
                val hint1EditText = passwordInput
                val questionTextView = infoText as QuicksandTextView
                questionTextView.setText((screenParams?.get("question") as String?))
                supportTextView.text = (screenParams?.get("support_text") as String?)
                hint1EditText.hint = (screenParams?.get("hint1") as String?)
                hint2EditText.hint = (screenParams?.get("hint2") as String?)
                (extraText as QuicksandTextView).text = ((screenParams?.get("hint3") as String?))
                val placeHolder = (screenParams?.get("place_holder_text") as String?) ?: ""
                val errorString = (screenParams?.get("max_input_exceeded_error") as String?) ?: ""
                // The limit must be a numeric string and defaults to "40". A non-numeric value
                // throws at toInt and ends binding.
                val maxInputExceeded = screenParams?.get("character_limit") as String? ?: "40"
                passwordInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxInputExceeded.toInt()))
                // Computed from the text just assigned, so a missing or empty support_text hides
                // the line.
                hasSupportText = !supportTextView.text.isNullOrEmpty()
                hasHelpItems = !helpElements.isNullOrEmpty()
                if (hasHelpItems) {
                    helpElements?.forEach {
                        it as HashMap<String, Any?>
                        addHelpChip(it["list_key"] as String?, helpCardColor)
                    }
                } else scrollContainer.visibility = View.GONE
                supportTextView.visibility = if (hasSupportText) View.VISIBLE else View.GONE
                // The start icon is hidden only when there is neither support text nor help items.
                if (!hasSupportText && (helpElements.isNullOrEmpty())) {
                    Extensions.gone(iconStart)
                }
                // There are three cases: a template with a token, a literal placeholder, or no
                // placeholder, in which case the cached edit is restored.
                if (placeHolder.isNotEmpty()) {
                    if (placeHolder.contains("<") && placeHolder.contains(">")) {
                        // The "<...>" token in the placeholder is replaced by a value saved on another screen
                        val placeHolderList = placeHolder.split(">").toMutableList()
                        placeHolderList[0] = "${placeHolderList[0]}>"
                        val replaceValue = placeHolder.replaceRange(placeHolder.indexOf("<"), placeHolder.indexOf(">") + 1, placeHolderList[0]).toString()
                        val localData = screenParams?.get("local_data") as? ArrayList<*>
                        // Only the first map in local_data names the source screen, and later
                        // entries are ignored.
                        val localDataValue = localData?.firstNotNullOfOrNull { it as? HashMap<String, Any?> }
                        val slug = localDataValue?.get("screen_slug") as? String
                        val screenId = localDataValue?.get("screen_id") as? String
                        val value = localDataValue?.get("screen_data_key") as? String
                        val globalDataValues = viewModel.getScreenData(slug, screenId)
                        val localDataScreenValue = globalDataValues?.get(value) as? String
                        val formattedLocalDataValue = (localDataScreenValue)?.trim()
                            val nameValue = viewModel.getEditedValue("name_${screenState.screenId}") as? String
                            // name_<id> holds the source value recorded at the previous bind. If
                            // the source differs, or on a first bind, the field is rebuilt from
                            // the template and earlier edits are discarded. If it matches, a
                            // non-empty cached edit is shown instead.
                            if(nameValue != formattedLocalDataValue){
                                if (placeHolderList.size > 1) hint1EditText.setText(replaceValue + formattedLocalDataValue + placeHolderList[1]) else hint1EditText.setText(replaceValue + formattedLocalDataValue)
                            }
                            else{
                                if ((viewModel.getEditedValue("edited_name_text_${screenState.screenId}") as? String)?.isNotEmpty() == true) {
                                    hint1EditText.setText(viewModel.getEditedValue("edited_name_text_${screenState.screenId}") as? String)}
                                else{
                                    if (placeHolderList.size > 1) hint1EditText.setText(replaceValue + formattedLocalDataValue + placeHolderList[1]) else hint1EditText.setText(replaceValue + formattedLocalDataValue)
                                }
                            }
                        // Records the current source value for the next comparison. A missing
                        // value becomes the text "null" through toString.
                        viewModel.editedTexts["name_${screenState.screenId}"] = formattedLocalDataValue.toString()
                    } else {
                        hint1EditText.setText(placeHolder)
                    }
                } else {
                    // TextView.setText treats null as an empty string, so an empty cache clears
                    // the field.
                    hint1EditText.setText(viewModel.getEditedValue("edited_name_text_${screenState.screenId}") as? String)
                }
                // Restores the email that onSave stored under n4b_data_2.
                val  email= viewModel.getScreenData(arguments?.getString("slug"), screenState.screenId)?.get("n4b_data_2_${screenState.screenId}") as? String
                email?.let {
                    emailInput.setText(email)
                }
                // The watchers are attached only after the programmatic setText calls above, so
                // restoring text does not trigger them.
                hint1EditText.addTextChangedListener(
                    HintTextWatcher(
                        this,
                        maxInputExceeded.toInt(),
                        errorString
                    )
                )
                hint2EditText.addTextChangedListener(TextVisibilityWatcher(this@N4BScreenFragment))
                if (screenState.isShowTime) {
                    headingTextView.visibility = if (screenState.isShowTime) View.VISIBLE else View.GONE
                    // INVISIBLE keeps the icon's layout space when the time is shown but not
                    // editable.
                    iconEnd.visibility = if (screenState.isEditTime) View.VISIBLE else View.INVISIBLE
                } else {
                    headingTextView.visibility = View.GONE
                    iconEnd.visibility = View.GONE
                    Extensions.gone(headerView)
                }
                // Opens in 12-hour mode, starting at selectedDate's hour and minute as they were
                // at bind time.
                val timePickerDialog = TimePickerDialog(
                    activity, TimeSetListener3(
                        1, this@N4BScreenFragment, this
                    ), selectedDate.get(Calendar.HOUR_OF_DAY), selectedDate.get(Calendar.MINUTE), false
                )
                timePickerDialog.setTitle("Pick time")
                // Calendar months are zero-based, as DatePickerDialog expects. In this file the
                // time dialog is handed only to this date listener.
                val datePickerDialog = DatePickerDialog(
                    requireActivity(),
                    TimePickerDateListener(
                        this@N4BScreenFragment, timePickerDialog, 1
                    ),
                    selectedDate.get(Calendar.YEAR),
                    selectedDate.get(Calendar.MONTH),
                    selectedDate.get(Calendar.DAY_OF_MONTH)
                )
                // maxDate is in milliseconds, so the seconds value is scaled by 1000, and later
                // days cannot be picked.
                datePickerDialog.datePicker.maxDate = Utils.getTodayTimeInSeconds() * 1000
                calendarImageView.setOnClickListener(DialogShowListener(datePickerDialog, 1))
                this.footerView.setOnClickListener(DispatchClickListener(this@N4BScreenFragment, 15))
            // Because this runs after the n4b_data_2 restore, a value stored under this key
            // replaces the email shown.
            val  data= viewModel.getScreenData(arguments?.getString("slug"), screenState.screenId)?.get("n4_data_${screenState.screenId}") as? String
                data?.let {
                    emailInput.setText(data)
                }
        }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }
}
