/*
 * Builds the N12A step's screen in code from the data the activity view model holds for this
 * screen's slug and position. The screen is a title, then one tappable row for each map entry of
 * "options". Each row wraps an N12AItemListModel made from that entry's option_* fields, and a tap
 * goes to ClickDispatcher with this fragment, the row's frame and the option. selectedItems is the
 * step's only state, and onButton1Click reads it. The CTA saves the picked ids under
 * "n12a_list_<screenId>" and then asks the presenter for the next screen.
 */
package com.dorrino.b2b.components.bririRia.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.activityViewModels
import app.bririria.viewmodel.ActivityViewModel
import app.dashboard.callbacks.ClickDispatcher
import com.dorrino.b2b.R
import com.dorrino.b2b.components.bririRia.data.N12AItemListModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView
import screens.BaseScreenFragment

/**
 * The N12A step of a dynamic activity: the screen's options (the option_* fields of its
 * "options"), any number of which are picked by tapping (ClickDispatcher(this, row, option, 1)
 * marks them); the ids picked are saved as the step's list ("n12a_list_<screenId>").
 */
class N12AScreenFragment : BaseScreenFragment() {

    val logTag: String = LogHelper.makeLogTag("N12AScreenFragment")

    val viewModel: ActivityViewModel by activityViewModels()

    /** The options picked so far. */
    val selectedItems: ArrayList<N12AItemListModel> = arrayListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val scroll = ScrollView(context)
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        scroll.addView(column, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        try {
            // position falls back to -1 when the argument is missing. Every read below uses ?., so
            // a null result leaves the title empty and adds no rows.
            val screenData = viewModel.getScreenData(
                slug = arguments?.getString("slug"),
                position = arguments?.getInt("position", -1)
            )
            presenter?.setHeading(screenData?.get("heading") as? String)
            val title = QuicksandTextView(context)
            title.text = screenData?.get("title") as? String
            column.addView(title)
            (screenData?.get("options") as? List<*>).orEmpty().forEach { entry ->
                val option = entry as? Map<*, *> ?: return@forEach
                // A missing or non-string field becomes an empty string, and a missing card list
                // becomes an empty list, so a partial option still gets a row. An entry that is
                // not a map was skipped above.
                val item = N12AItemListModel(
                    option["option_id"] as? String ?: "",
                    option["option_title"] as? String ?: "",
                    option["option_description"] as? String ?: "",
                    option["option_image_title"] as? String ?: "",
                    option["option_image"] as? String ?: "",
                    option["option_example_title"] as? String ?: "",
                    option["option_example_body"] as? String ?: "",
                    option["option_card_title"] as? String ?: "",
                    option["option_card_list"] as? ArrayList<*> ?: arrayListOf<String>()
                )
                column.addView(optionRow(item))
            }
        } catch (e: Exception) {
            // A failure while building is only logged. Rows added before it stay, and the scroll
            // view is still returned.
            LogHelper.e(logTag, e)
        }
        return scroll
    }

    /** One option: its header and description on a background that marks it when picked. */
    private fun optionRow(item: N12AItemListModel): View {
        val context = requireContext()
        val row = LinearLayout(context)
        row.orientation = LinearLayout.VERTICAL
        // The row carries itemViewSelection as its id, so it can be looked up inside the frame
        // that the click listener receives.
        row.id = R.id.itemViewSelection
        val header = QuicksandTextView(context)
        header.text = item.header
        val description = QuicksandTextView(context)
        description.text = item.subHeader
        row.addView(header)
        row.addView(description)
        val frame = LinearLayout(context)
        frame.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // The listener sits on the outer frame, not on the row, so a tap anywhere on the option
        // counts.
        frame.setOnClickListener(ClickDispatcher(this, frame, item, 1))
        return frame
    }

    /** Saves the ids picked and moves on. */
    override fun onButton1Click() {
        try {
            val screenId = arguments?.getString("screenId")
            // The ids are copied into a new ArrayList in selectedItems' order. When nothing is
            // picked, an empty list is still saved. If the screenId argument is missing, the key
            // becomes "n12a_list_null".
            viewModel.saveScreenData(
                arguments?.getString("slug"),
                screenId,
                hashMapOf<String, Any?>("n12a_list_$screenId" to ArrayList(selectedItems.map { it.id })),
                false
            )
            // The step moves on only after the save call returns. If saving throws, the catch logs
            // it and the user stays on this step.
            presenter?.goToNextScreen(true)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }
}
