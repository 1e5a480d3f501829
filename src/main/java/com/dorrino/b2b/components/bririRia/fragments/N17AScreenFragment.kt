/*
 * Shows a screen where the user builds a list of short text entries and can optionally set a date
 * and time. onViewCreated reads the screen's settings and any earlier saved list from the
 * activity-scoped view model, builds the help, example and progress views, and wires the add
 * button and the date pickers. addItemView and the row remove buttons keep the rows in
 * entriesLayout in step with inputList, and updateEmptyState shows the examples only while that
 * list is empty. saveEntries writes inputList, and the date when editing is on, back to the view
 * model, then asks the presenter for the next screen.
 */
package com.dorrino.b2b.components.bririRia.fragments

import app.ui.binding2.FragmentN17aBinding
import databinding.LayoutN17aExampleItemBinding
import listitem.ListItem
import screens.BaseScreenFragment
import app.bririria.viewmodel.ActivityViewModel
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.Extensions.gone
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import java.util.Calendar

class N17AScreenFragment : BaseScreenFragment() {

    /**
     * Set in onCreateView and read by every later method, so none of them may run before the view
     * is inflated.
     */
    lateinit var binding: FragmentN17aBinding

    val logTag = LogHelper.makeLogTag("N17AScreenFragment")

    private val viewModelDelegate = activityViewModels<ActivityViewModel>()

    private var slug = ""
    private var screenId = ""

    var hasSupportText = false
    var hasHelpText = false

    /**
     * Holds the entries that get saved; each row in entriesLayout stands for one string here, and
     * removing a row removes that string.
     */
    val inputList = arrayListOf<String>()

    private var editTimeEnabled: Boolean = false
    /**
     * Shared by the two picker callbacks, updateDateText and saveEntries; onViewCreated replaces
     * it with the stored global date when one exists.
     */
    var dateTime = Calendar.getInstance()

    private var errorMessage = ""
    /**
     * A value of -1 means no limit; with 3, the add button refuses a new entry once the list
     * already holds 3.
     */
    var maxInputCount = -1
    var maxInputExceededError = ""
    var allowDuplicateEntry = true

    private fun getViewModel(): ActivityViewModel {
        return viewModelDelegate.value
    }

    /**
     * An empty list shows the screen's configured error text and stays on the screen. Otherwise
     * the date is saved to the global record only when editing is enabled, and the presenter
     * advances after both saves.
     */
    override fun saveEntries() {
        if(inputList.isEmpty()){
            Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
            return
        }

        if (editTimeEnabled) {
            getViewModel().saveScreenData(
                "global_data",
                "global_data_id",
                hashMapOf(
                    "date" to dateTime.timeInMillis
                ),
                false
            )
        }
        // The clone stores a separate copy of the list, so later changes to inputList do not
        // change the saved map.
        getViewModel().saveScreenData(slug, screenId, hashMapOf("n17a_list_$screenId" to inputList.clone()), false)
        presenter?.goToNextScreen(false)
    }

    override fun onCancel() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentN17aBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Settings are looked up by slug and position, while the saved entries are read further
        // down by slug and screenId.
        val screenData = getViewModel().getScreenData(
            arguments?.getString("slug"),
            arguments?.getInt("position")
        )

        presenter?.let {
            it.setCtaSlug(
                arguments?.getString("cta_slug")
            )
            it.setCtaButtons(
                screenData?.get("cta1") as? String,
                screenData?.get("cta2") as? String
            )
            it.showInfoButton(
                arguments?.getBoolean("show_info_button")
            )
            it.setHeading(
                screenData?.get("heading") as? String
            )
        }
        arguments?.let { bundle ->
            slug = bundle.getString("slug") ?: ""
            screenId = bundle.getString("screenId") ?: ""
            bundle.getInt("position")
        }

        // The fragment object can outlive its view, so the list and rows are cleared before
        // rebuilding to avoid repeating earlier entries.
        inputList.clear()
        binding.entriesLayout.removeAllViews()

        if (isReady) {
            arguments?.let { bundle ->
                val position = bundle.getInt("position")
                presenter?.updatePosition(position)
            }
        }

        val screenInputs = getViewModel().getScreenData(arguments?.getString("slug"), screenId)
        // Restores the list saved by saveEntries under the same key; any element that is not a
        // String is dropped.
        val listValue = screenInputs?.get("n17a_list_$screenId") as? ArrayList<*>
        val list = if (listValue != null) {
            ArrayList(listValue.mapNotNull { it as? String })
        } else null
        if (!list.isNullOrEmpty()) {
            inputList.clear()
            for (item in list) {
                inputList.add(item)
            }
        }

        (screenData?.get("max_input_count") as? String)?.toIntOrNull()?.let { maxInputCount = it }
        (screenData?.get("max_input_exceeded_error") as? String)?.let { maxInputExceededError = it }
        (screenData?.get("allow_duplicate_entry") as? Boolean)?.let { allowDuplicateEntry = it }

        // Only an explicit true turns the date row on; a missing value hides the date text, edit
        // button and divider.
        val showTime = screenData?.get("show_time") as Boolean? == true
        if (showTime) {
            binding.dateText.isVisible = true
            val globalDataInputs =
                getViewModel().getScreenData(
                    "global_data",
                    "global_data_id"
                )
            // A stored date in milliseconds overrides the current time, so every screen using
            // global_data shows the same moment.
            val globalDateTime = globalDataInputs?.get("date") as? Long
            if (globalDateTime != null) {
                dateTime = Calendar.getInstance().also { it.timeInMillis = globalDateTime }
            }
            updateDateText()
            editTimeEnabled = screenData?.get("edit_time") as Boolean? == true
            if (editTimeEnabled) {
                binding.editTimeButton.isVisible = true
                val mTimePickerDialog = TimePickerDialog(
                    requireActivity(),
                    { _, hourOfDay, minute ->
                        dateTime.apply {
                            set(Calendar.HOUR_OF_DAY, hourOfDay)
                            set(Calendar.MINUTE, minute)
                            set(Calendar.SECOND, 0)
                        }

                        updateDateText()
                    },
                    dateTime.get(Calendar.HOUR_OF_DAY),
                    dateTime.get(Calendar.MINUTE),
                    false
                )
                mTimePickerDialog.setTitle("Pick time")
                // Picking a date sets year, month and day, then opens the time picker, whose
                // callback sets hour and minute, zeroes the seconds and refreshes the text.
                val mDatePickerDialog = DatePickerDialog(
                    requireActivity(),
                    { _, year, month, dayOfMonth ->
                        dateTime.set(
                            year, month, dayOfMonth
                        )
                        mTimePickerDialog.show()
                    },
                    dateTime.get(Calendar.YEAR),
                    dateTime.get(Calendar.MONTH),
                    dateTime.get(Calendar.DAY_OF_MONTH)
                )
                // todayTimeInSeconds is multiplied by 1000 to get milliseconds, which the picker
                // uses to block dates after that point.
                mDatePickerDialog.datePicker.maxDate = Utils.todayTimeInSeconds * 1000
                binding.editTimeButton.setOnClickListener {
                    mDatePickerDialog.show()
                }
            } else {
                // Invisible rather than gone, so the button still takes up its space in the
                // layout.
                binding.editTimeButton.isInvisible = true
            }
        } else {
            binding.dateText.isVisible = false
            binding.editTimeButton.isVisible = false
            binding.dateDivider.isVisible = false
        }

        val title = screenData?.get("title") as? String
        binding.titleText.text = title

        val supportText = screenData?.get("support_text") as? String
        binding.supportText.text = supportText
        // Checked on the TextView after assignment, so a null or empty support_text both count as
        // absent.
        hasSupportText = !binding.supportText.text.isNullOrEmpty()
        if (!hasSupportText) {
            binding.supportText.isVisible = false
        }

        val helpCardBackgroundColor = screenData?.get("help_card_color") as String?
        val helpCardContent = screenData?.get("help_text") as? ArrayList<*>
        hasHelpText = !helpCardContent.isNullOrEmpty()
        if (hasHelpText) {
            helpCardContent?.forEach {
                // Entries that are not maps or lack a list_key string are skipped, and a chip that
                // throws is logged, so one bad entry does not stop the rest.
                if (it !is HashMap<*, *>) return@forEach
                val listKey = it["list_key"] as? String ?: return@forEach
                try {
                    val chipItem = getViewModel().chipUtils().getTemplateActivityChip(
                        requireActivity(), listKey, binding.helpChipGroup, null, helpCardBackgroundColor
                    )
                    binding.helpChipGroup.addView(chipItem)
                } catch (e : Exception) {
                    LogHelper.e(logTag, e)
                }
            }
        } else {
            binding.helpScrollView.isVisible = false
        }
        binding.supportText.isVisible = hasSupportText
        // The help icon is hidden only when there is neither support text nor help content.
        if (!hasSupportText && helpCardContent.isNullOrEmpty()) {
            binding.helpIcon.gone()
        }

        binding.infoButton.setOnClickListener {
            presenter?.showInfo()
        }

        // A blank progress value is treated as missing and hides the progress bar.
        val progress = (screenData?.get("progress") as? String).let { if (it.isNullOrBlank()) null else it }
        if(progress.isNullOrBlank()) {
            presenter?.hideProgress()
        } else {
            // Splits "answered/total", so "3/10" gives setProgress(3, 10), "3" gives (3, 0), and
            // "a/b" gives (0, 0).
            val progressParts = progress.split("/")
            val answered = progressParts.getOrNull(0)
            val total = progressParts.getOrNull(1)
            presenter?.showProgress()
            presenter?.setProgress(answered?.toIntOrNull() ?: 0, total?.toIntOrNull() ?: 0)
        }

        val prompt = screenData?.get("prompt") as? String
        binding.inputEditText.hint = prompt

        val exampleTitle = screenData?.get("example_title") as? String
        binding.exampleTitleText.text = exampleTitle

        val exampleList = screenData?.get("example_list") as? List<*>
        exampleList?.takeIf { it.isNotEmpty() }?.let { list ->
            binding.examplesLayout.isVisible = true
            for (item in list) {
                val example = LayoutN17aExampleItemBinding.inflate(layoutInflater)
                val text = item as? HashMap<*, *>
                // Each example row shows the list_key string of its map; a non-map item inflates a
                // row with no text.
                example.exampleText.text = text?.get("list_key") as? String
                binding.examplesLayout.addView(example.root)
            }
        }

        val errorMessage = screenData?.get("error") as? String
        this.errorMessage = errorMessage ?: ""

        // The input is trimmed first and then checked in order: empty, duplicate (only when
        // duplicates are not allowed), then the count limit. Only input that passes all three is
        // added and the field cleared.
        binding.addButton.setOnClickListener {
            val inputText = binding.inputEditText.text?.toString()?.trim()
            if (inputText.isNullOrEmpty()) {
                Toast.makeText(requireContext(), "Please fill the text field", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else if (!allowDuplicateEntry && inputText in inputList) {
                Toast.makeText(requireContext(), "This entry is already added", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else if (maxInputCount != -1 && inputList.size >= maxInputCount) {
                Toast.makeText(requireContext(), maxInputExceededError, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            addItemView(inputText, false)
            updateEmptyState()
            binding.inputEditText.text = null
        }

        binding.inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrBlank().not()) {
                    if (binding.errorText.isVisible) {
                        binding.errorText.isVisible = false
                    }
                }
                // At 80 or more characters the limit error is shown, and below that it is hidden;
                // a null value gives -1 and also hides it.
                if ((s?.length ?: -1) >= 80) {
                    binding.errorText.text = getString(R.string.error_input_limit_exceeded)
                    binding.errorText.isVisible = true
                } else {
                    binding.errorText.isVisible = false
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // With a presenter attached, rows are rebuilt even for an empty list so the layout starts
        // cleared.
        if (inputList.isNotEmpty() || isReady) {
            // Restored entries are drawn with isInitial true because inputList already holds them.
            binding.entriesLayout.removeAllViews()
            for (item in inputList) {
                addItemView(item.trim(), true)
            }
        }
        updateEmptyState()
        // The base class is called only after the list and views are fully set up.
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Newlines are removed before the text is shown, stored and matched on removal. The remove
     * button deletes the first equal string from inputList, so with duplicates the list still
     * holds the right number of each text. isInitial true draws a row without adding to the list.
     */
    fun addItemView(text: String, isInitial: Boolean) {
        val text = text.replace("\n", "")
        val item = ListItem.inflate(layoutInflater)
        item.itemText.text = text
        item.removeButton.setOnClickListener {
            binding.entriesLayout.removeView(item.root)
            inputList.remove(text)
            updateEmptyState()
        }
        binding.entriesLayout.addView(item.root)
        if (!isInitial) inputList.add(text)
    }

    /**
     * The examples area is shown again only when the list is empty and at least one example row
     * was inflated.
     */
    fun updateEmptyState() {
        if (inputList.isEmpty()) {
            binding.exampleTitleText.isVisible = true
            if (binding.examplesLayout.childCount > 0) {
                binding.examplesLayout.isVisible = true
            }
        } else {
            binding.exampleTitleText.isVisible = false
            binding.examplesLayout.isVisible = false
        }
    }

    /**
     * Builds the day of the month, then the suffix from getOrdinalSuffix, then the time formatted
     * with the pattern "MMM, hh:mm a" by formatDate.
     */
    fun updateDateText() {
        binding.dateText.text =
            "${dateTime.get(Calendar.DAY_OF_MONTH)}${getViewModel().multiTypeHolder.getOrdinalSuffix(dateTime.get(Calendar.DAY_OF_MONTH))} ${
                getViewModel().multiTypeHolder.formatDate(
                    dateTime.timeInMillis, "MMM, hh:mm a"
                )
            }"
    }
}
