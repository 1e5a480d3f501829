/*
 * Shows a list of items that are each placed into one of two columns, then saves which titles went
 * where and picks the next screens from configured conditions. onViewCreated reads slug, position
 * and screenId from the arguments, then loadScreenData fills the items and columnConditions fields
 * and binds every view. loadScreenData also restores earlier choices by title and sets up the date
 * and time display with its pickers. submitSelections later reads the same items and
 * columnConditions, so it depends on loadScreenData having run first.
 */
package com.dorrino.b2b.components.bririRia.fragments

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import screens.BaseScreenFragment
import app.callbacks2.DispatchCallback
import app.callbacks2.DispatchClickListener
import app.bririria.viewmodel.ActivityViewModel
import app.recycler.SelectableListAdapter
import app.ui.binding2.MotivationalCardBinding
import app.ui.listeners2.DialogShowListener
import app.ui.listeners2.TimePickerDateListener
import app.ui.listeners2.TimeSetListener3
import com.dorrino.b2b.components.bririRia.data.N34AItemListModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

class N34AScreenFragment : BaseScreenFragment() {
    var binding: MotivationalCardBinding? = null
    var adapter: SelectableListAdapter? = null
    val logTag = LogHelper.makeLogTag("N23AScreenFragment")
    val viewModel: ActivityViewModel by activityViewModels()
    var slug = ""
    var screenId = ""
    /**
     * Stays -1 only when the fragment has no arguments at all, because Bundle.getInt falls back to
     * 0 for a missing key.
     */
    var position = -1
    /**
     * Replaced with the global date when one exists; otherwise it holds the time at construction
     * and seeds the fallback text and both pickers.
     */
    var calendar = Calendar.getInstance()
    /**
     * Computed once, from the offset in force when the fragment is constructed, and used only for
     * the fallback date text.
     */
    val zoneOffset: ZoneOffset = ZoneId.systemDefault().rules.getOffset(Instant.now())
    var editTime = false
    var showTime = false
    /**
     * Stays null until loadScreenData builds it, either from the global date or from the fallback
     * format.
     */
    var dateText: String? = null
    var hasSupportText = false
    var hasHelpCards = false
    /**
     * selectionStatus -1 means not yet placed, 0 means column 1 and 1 means column 2, matching the
     * lists saved in submitSelections.
     */
    val items = ArrayList<N34AItemListModel>()
    /**
     * Each map is read for is_column1_selected, is_column2_selected and screen_list when choosing
     * the next screens.
     */
    var columnConditions = ArrayList<HashMap<String, Any?>>()


    override fun submitSelections() {
        // Returns quietly if the view has not been created yet.
        binding ?: return
        try {
            // Blocks submission when the list is empty or any item is still -1; with 3 items and 2
            // placed, 2 < 3 shows the configured error text.
            if (items.isEmpty() || items.count { it.selectionStatus != -1 } < items.size) {
                Toast.makeText(
                    requireActivity(),
                    viewModel.getScreenValue(position, slug, "error") as? String,
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            val data = HashMap<String, Any?>()

            // Titles are saved under keys suffixed with screenId, which are the same keys
            // loadScreenData reads back to restore choices.
            data["n34a_column1_list_$screenId"] =
                items.filter { it.selectionStatus == 0 }.map { it.title }
            data["n34a_column2_list_$screenId"] =
                items.filter { it.selectionStatus == 1 }.map { it.title }
            viewModel.saveScreenData(arguments?.getString("slug"), screenId, data, false)
            var screen = ArrayList<String>()
            // The next screens depend on whether items went only to column 1, only to column 2, or to both
            when {
                // With statuses [0,0,1] neither this branch nor the next one matches, so the else
                // branch runs and looks for the condition where both columns are true.
                items.size == items.count { it.selectionStatus == 0 } -> {
                    // findLast means the last matching condition wins when several match; no match
                    // gives an empty screen list.
                    screen = columnConditions.findLast {
                        it["is_column1_selected"] == true && it["is_column2_selected"] == false
                    }?.let { it["screen_list"] as ArrayList<String> } ?: ArrayList()
                }

                items.size == items.count { it.selectionStatus == 1 } -> {
                    screen = columnConditions.findLast {
                        it["is_column1_selected"] == false && it["is_column2_selected"] == true
                    }?.let { it["screen_list"] as ArrayList<String> } ?: ArrayList()
                }
                else -> {
                    screen = columnConditions.findLast {
                        it["is_column1_selected"] == true && it["is_column2_selected"] == true
                    }?.let { it["screen_list"] as ArrayList<String> } ?: ArrayList()
                }
            }
            // The chosen screen list is handed over even when it is empty.
            viewModel.saveColumnSelections(screen, screenId)
            presenter?.setLoading(false)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    override fun clearState() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewBinding = MotivationalCardBinding.inflate(layoutInflater)
        // Kept in a field so submitSelections and loadScreenData can reach the views after
        // creation.
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            slug = arguments?.getString("slug") ?: ""
            position = arguments?.getInt("position") ?: -1
            screenId = arguments?.getString("screenId") ?: ""
            // Runs before the position is passed to the presenter, so the screen content is bound
            // first.
            loadScreenData()
            if (isReady) {
                presenter?.setPosition(position)
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    fun loadScreenData() {
        try {
            presenter?.applyCta(viewModel.getScreenValue(position, slug, "cta") as? String)
            presenter?.setCtaSlug(arguments?.getString("cta_slug"))
            presenter?.setInfoButtonVisible(arguments?.getBoolean("show_info_button"))
            // A stored global date is epoch milliseconds; day 21 becomes "21" plus the suffix from
            // multiTypeHolder, followed by the formatted month and time.
            val globalData = viewModel.getScreenData("global_data", "global_data_id")
            (globalData?.get("date") as? Long)?.let { date ->
                calendar = Calendar.getInstance()
                calendar.timeInMillis = date
                dateText =
                    "${calendar.get(Calendar.DATE)}${
                        viewModel.multiTypeHolder.getOrdinalSuffix(
                            calendar.get(Calendar.DATE)
                        )
                    } ${viewModel.multiTypeHolder.formatDate(calendar.timeInMillis, "MMM, hh:mm a")}"
            }

            val data =
                viewModel.getScreenData(arguments?.getString("slug"), arguments?.getInt("position"))
            // Only a stored Boolean true turns these flags on; a missing or non-Boolean value
            // leaves them false.
            editTime = data?.get("edit_time") as Boolean? == true
            showTime = data?.get("show_time") as Boolean? == true
            val editFlow = data?.get("edit_flow_begin") as Boolean? == true
            // Cleared so that a repeated load rebuilds the list instead of appending duplicates.
            items.clear()
            val localModule = (data?.get("local_data") as? ArrayList<*>)
                ?.filterIsInstance<HashMap<String, Any?>>()

            // Only the first local_data entry is used to locate the source values.
            val localData = localModule?.firstOrNull()
            if (localData != null) {
                (viewModel.getLocalValue(
                    localData["screen_slug"] as? String, localData["screen_id"] as? String,
                    localData["screen_data_key"] as? String
                ) as? ArrayList<Any>)?.forEach {
                    // Each value's toString becomes a title, and every item starts unplaced.
                    items.add(N34AItemListModel(it.toString(), -1))
                }
            }
            (viewModel.getScreenData(
                arguments?.getString("slug"),
                screenId
            )?.get("n34a_column1_list_$screenId") as? ArrayList<*>)
                ?.filterIsInstance<String>()?.forEach { name ->
                    items.find { it.title.trim() == name.trim() }?.let {
                        // Matching ignores surrounding spaces, and find updates only the first
                        // item with that title.
                        it.selectionStatus = 0
                    }
                }
            (viewModel.getScreenData(
                arguments?.getString("slug"),
                screenId
            )?.get("n34a_column2_list_$screenId") as? ArrayList<*>)
                ?.filterIsInstance<String>()?.forEach { name ->
                    items.find { it.title.trim() == name.trim() }?.let {
                        // Column 2 is applied after column 1, so a title found in both saved lists
                        // ends up with status 1.
                        it.selectionStatus = 1
                    }
                }
            binding?.apply {
                tvTitle.text = data?.get("title") as String?
                tvSupportText.isVisible = (data?.get("support_text") as? String ?: "").isNotEmpty()
                tvSupportText.text = data?.get("support_text") as String?
                hasSupportText = !tvSupportText.text.isNullOrEmpty()
                tvColumnHeading1.text = data?.get("column_heading_1") as String?
                tvColumnHeading2.text = data?.get("column_heading_2") as String?
                tvColumnHeading3.text = data?.get("column_heading_3") as String?
                columnConditions = data?.get("column_selection_conditions") as? ArrayList<HashMap<String, Any?>> ?: ArrayList()
                val helpData = data?.get("help_text") as? ArrayList<HashMap<String, Any?>?>
                hasHelpCards = !helpData.isNullOrEmpty()
                val bgColor = data?.get("help_card_color") as String?
                bindProgressHeader(data)
                if (hasHelpCards) {
                    helpData?.forEach {
                        // Help entries without a list_key string are skipped.
                        val tag = it?.get("list_key") as? String ?: return@forEach
                        // Each chip has its own try, so one failing chip does not stop the rest
                        // from being added.
                        try {
                            chipGroupHelp.addView(
                                viewModel.chipUtils().getTemplateActivityChip(
                                    requireActivity(), tag, chipGroupHelp, null, bgColor
                                )
                            )
                        } catch (e: Exception) {
                            LogHelper.e(logTag, e)
                        }
                    }
                } else {
                    hsvHelpChips.isVisible = false
                }
                // When the time is shown but not editable, the edit icon is made invisible so it
                // still takes up space; when the time is hidden, both views are gone.
                if (showTime) {
                    tvDateTime.isVisible = showTime
                    ivEditTime.isInvisible = !editTime
                } else {
                    tvDateTime.isGone = true
                    ivEditTime.isGone = true
                }
                // Fallback when no global date was stored: the calendar's day with its suffix,
                // then the time formatted in English using the saved zone offset, with
                // milliseconds dropped.
                if (this@N34AScreenFragment.dateText == null) {
                    this@N34AScreenFragment.dateText =
                        "${calendar.get(Calendar.DATE)}${
                            getOrdinalSuffix(
                                calendar.get(
                                    (Calendar.DATE)
                                )
                            )
                        } ${
                            LocalDateTime.ofEpochSecond(
                                calendar.timeInMillis / 1000,
                                0, zoneOffset
                            ).format(
                                DateTimeFormatter.ofPattern("MMM, hh:mm a")
                                    .withLocale(Locale.ENGLISH)
                            )
                        }"
                }
                tvDateTime.text = this@N34AScreenFragment.dateText

                // Built before the date picker because it is handed to the date picker's listener;
                // both start from the calendar's current values.
                val dialog = TimePickerDialog(
                    activity,
                    TimeSetListener3(0, this@N34AScreenFragment, this),
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    false
                ).apply {
                    setTitle("Pick time")
                }

                val datePickerDialog = DatePickerDialog(
                    requireActivity(), TimePickerDateListener(this@N34AScreenFragment, dialog, 0),
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DATE)
                ).apply {
                    // todayTimeInSeconds is scaled to milliseconds, so dates after it cannot be
                    // picked.
                    datePicker.maxDate = Utils.todayTimeInSeconds * 1000
                }

                ivEditTime.setOnClickListener(DialogShowListener(datePickerDialog, 0))
                viewScreenEnd.setOnClickListener(DispatchClickListener(this@N34AScreenFragment, 14))
                rvItems.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
				// Item taps go through the same dispatch code 14 as the screen-end view.
				adapter = SelectableListAdapter(
					DispatchCallback(
						this@N34AScreenFragment, 14
					)
				)
                rvItems.adapter = adapter
                adapter?.submitList(items as List<Any>)
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * Sets the heading, then reads progress as "filled/total": "3/5" gives (3,5), "3" gives (3,0),
     * "a/5" gives (0,5), and a blank value hides the progress.
     */
    fun bindProgressHeader(data: HashMap<String, Any?>?) {
        try {
            val progress = data?.get("progress") as? String
            presenter?.setHeading(data?.get("heading") as? String)
            if (progress.isNullOrBlank()) {
                presenter?.hideProgress()
                return
            }
            val progressPair = progress.split("/")
            val filledProgress = progressPair.getOrNull(0)
            val totalProgress = progressPair.getOrNull(1)

            // Reset before setting, so values from an earlier bind are not carried over.
            presenter?.resetProgress()
            presenter?.setProgress(
                filledProgress?.toIntOrNull() ?: 0,
                totalProgress?.toIntOrNull() ?: 0
            )
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    companion object {
        /**
         * 11, 12 and 13 take "th" before the last-digit checks, so 12 gives "th" while 22 gives
         * "nd" and 23 gives "rd".
         */
        fun getOrdinalSuffix(value: Int): String {
            return when {
                value in arrayOf(11, 12, 13) -> "th"
                value % 10 == 1 -> "st"
                value % 10 == 2 -> "nd"
                value % 10 == 3 -> "rd"
                else -> "th"
            }
        }
    }

}
