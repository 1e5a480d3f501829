/*
 * Handles clicks for three screens through one View.OnClickListener, with [kind] picking the
 * branch and the untyped owner, extra and payload fields cast to that branch's types. Each
 * constructor call must pair [kind] with matching argument types, or the casts in onClick throw
 * ClassCastException. The goal-log branch registers an observer that hides the loader, then starts
 * the add or remove. The list branch copies the dialog's list into the activity's resultMap before
 * opening the popup menu.
 */
package app.ui.listeners2

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult30Model
import com.dorrino.b2b.model.ScreenResult6Model
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import app.dispatch.ActionDispatcher
import kotlin.jvm.internal.Ref
import rows.ListRow
import androidx.appcompat.widget.PopupMenu
import java.util.Locale

/**
 * Click handler shared by several screens; [kind] selects the action:
 * 0 adds or removes a goal log entry, 1 stores the chosen list and opens the item menu,
 * any other value applies a picked item unless one of the entry fields already holds it.
 */
class ClickActionListener(
    val owner: Any?,
    val extra: Any?,
    val payload: Any?,
    val kind: Int
) : View.OnClickListener {

    /**
     * Maps fragment to owner, value to extra and row to payload with kind 2, so these listeners
     * always take the else branch in onClick.
     */
    constructor(fragment: ItemSelectFragment, row: ListRow, value: String) : this(fragment, value, row, 2)

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val dispatcher = owner as ReportBinding
                val date = extra as String
                val act = payload as ScreenResult6Model

                try {
                    // The loader is shown before the add or remove starts, and each observer below
                    // hides it again.
                    dispatcher.act.showLoader(true)
                    val viewModel = dispatcher.act
                    // goalLogAdded picks the branch: when true the entry is removed; otherwise the
                    // flag is set first and the entry is added.
                    if (viewModel.goalLogAdded) {
                        viewModel.showLoader(true)
                        val firestoreViewModel = dispatcher.viewModel
                        // The observer is tied to the view lifecycle, so it stops receiving
                        // updates once the fragment's view is destroyed.
                        firestoreViewModel.dayCount.observe(dispatcher.viewLifecycleOwner) {
                            dispatcher.act.showLoader(false)
                        }
                        firestoreViewModel.removeGoalLog(act, date)
                    } else {
                        viewModel.goalLogAdded = true
                        val firestoreViewModel = dispatcher.viewModel
                        firestoreViewModel.selectedDayIndex.observe(dispatcher.viewLifecycleOwner) {
                            dispatcher.act.showLoader(false)
                        }
                        firestoreViewModel.addGoalLog(act, date)
                    }
                } catch (e: Exception) {
                    // Any exception from the casts' targets or the view-model calls is logged
                    // under the owner's tag and not rethrown.
                    LogHelper.e(dispatcher.logTag, "exception", e)
                }
            }
            1 -> {
                // The shared model is read through the ObjectRef's element, so the list is written
                // into the current model.
                val screenModel = owner as Ref.ObjectRef<*>
                val dialog = extra as FeedbackFragment
                val act = payload as TemplateActivity

                val model = screenModel.element as ScreenResult30Model
                model.list = dialog.userList
                val resultMap = act.resultMap
                // Both the whole model and its new list are stored in the activity's resultMap
                // under separate keys.
                resultMap["screen_model_30"] = model
                resultMap["s145_user_list"] = (screenModel.element as ScreenResult30Model).list
                val binding = dialog.binding
                // Without a binding there is no toolbar anchor, so the popup is skipped, but
                // resultMap is still updated.
                if (binding != null) {
                    val cueView = binding.customToolbar.optionsMenu
                    val popup = PopupMenu(dialog.requireContext(), cueView)
                    val menuInflater = popup.menuInflater
                    menuInflater.inflate(R.menu.menu_n51_item, popup.menu)
                    // Menu item clicks go to an ActionDispatcher built with the dialog and kind 8.
                    popup.setOnMenuItemClickListener(ActionDispatcher(dialog, 8))
                    popup.show()
                }
            }
            else -> {
                val act = owner as ItemSelectFragment
                val selectResult = payload as ListRow
                val date = extra as String

                // If binding is null, the safe call yields null and toString() gives the text
                // "null", which is then compared like any other value.
                val s1 = act.binding?.firstField?.text.toString()
                val s2 = act.binding?.secondField?.text.toString()
                val s3 = act.binding?.thirdField?.text.toString()
                val cardTitle = selectResult.label.text.toString().trim().lowercase(Locale.getDefault())

                // The comparison trims and lowercases with the default locale, so a field holding
                // " Apple " blocks a row labelled "apple".
                if (s1.trim().lowercase(Locale.getDefault()) != cardTitle &&
                    s2.trim().lowercase(Locale.getDefault()) != cardTitle &&
                    s3.trim().lowercase(Locale.getDefault()) != cardTitle
                ) {
                    // textView is force-unwrapped and throws if the fragment has none.
                    act.textView!!.text = date
                    val imm = act.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
                    act.onSelectionChanged()
                } else {
                    Utils.showCustomToast(act.activity, "That has already been selected")
                }
            }
        }
    }
}
