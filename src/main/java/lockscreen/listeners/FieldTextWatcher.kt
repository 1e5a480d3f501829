/*
 * Text watcher whose behavior is chosen by mode. In mode 0 only afterTextChanged acts; in other
 * modes only onTextChanged acts. For the other modes, target is cast to LockScreenBinding and
 * binding to SelectGoalsFragment, so the constructor arguments must have those types or the casts
 * throw.
 */
package lockscreen.listeners

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.analytics.AnalyticsHelper
import app.ui.binding2.LockScreenBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.revamp.fragment.SelectGoalsFragment
import com.dorrino.b2b.utils.Extensions.gone
import com.dorrino.b2b.utils.Extensions.visible
import com.dorrino.b2b.utils.LogHelper

/**
 * Text watcher shared by two screens, chosen by [mode]:
 * 0 moves the lock screen focus to the fourth digit field once text is entered,
 * any other value filters the core value's preset goals by the typed text.
 */
class FieldTextWatcher(
    private val mode: Int,
    private val target: Any,
    private val binding: Any,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (mode) {
            0 -> ignoreChangeA(start, count, after, s)
            else -> ignoreChangeB(start, count, after, s)
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> ignoreBeforeEdit(start, count, before, s)
            else -> {
                // Null text becomes an empty string, which matches every goal title, so clearing
                // the field restores the full list.
                val text = s?.toString() ?: ""
                val length = s?.length ?: 0
                val binding = target as LockScreenBinding
                val fragment = this.binding as SelectGoalsFragment
                // At 40 or more characters an analytics error event is logged and the limit error
                // is shown; below that the error is hidden. The event is logged on each change
                // while the length stays at 40 or more, so typing a 41st and then a 42nd character
                // logs it twice.
                if (length >= 40) {
                    AnalyticsHelper.logEvent(
                        "goals_select_core_value_goal_error",
                        Bundle().apply {
                            putString(
                                "goals_submit_core_value_goal_error",
                                fragment.getString(R.string.add_goal_limit_title)
                            )
                            putString("source", "goals_onboarding_view_all_list")
                        }
                    )
                    binding.goalLimitError.visibility = View.VISIBLE
                } else {
                    binding.goalLimitError.visibility = View.GONE
                }
                val coreValue = fragment.coreValue
                val coreValueGoals = coreValue.goals

                // Case-insensitive substring match over the core value's goals; the result is cast
                // to ArrayList before being given to the adapter.
                val filteredGoals = coreValueGoals.filter { it.title.contains(text, true) } as ArrayList
                // Exceptions while updating the views or the adapter are logged under the
                // fragment's tag, so whatever was applied before the failure stays.
                try {
                    val binding = fragment.binding
                    // An empty result hides both the list and its header rather than showing an
                    // empty list.
                    if (filteredGoals.isNotEmpty()) {
                        binding.goalsRecyclerView.visible()
                        binding.goalsListHeader.visible()
                    } else {
                        binding.goalsRecyclerView.gone()
                        binding.goalsListHeader.gone()
                    }
                    fragment.adapter.presetGoals = filteredGoals
                    // The whole list is redrawn, since the new list can differ at any position.
                    fragment.adapter.notifyDataSetChanged()
                } catch (ex: Exception) {
                    LogHelper.e(fragment.logTag, ex)
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            0 -> {
                // Non-empty text moves focus to the fourth box, while clearing the field leaves
                // focus where it is.
                if (s.toString() != "") (binding as LockScreenBinding).fourthCodeBox.requestFocus()
            }
            else -> ignoreAfterEdit(s)
        }
    }

    /**
     * No-op helpers that fill the TextWatcher callbacks for the mode branches that do nothing.
     */
    private fun ignoreBeforeEdit(start: Int, count: Int, before: Int, s: CharSequence?) {}
    private fun ignoreChangeB(start: Int, count: Int, after: Int, s: CharSequence?) {}
    private fun ignoreChangeA(start: Int, count: Int, after: Int, s: CharSequence?) {}
    private fun ignoreAfterEdit(s: Editable?) {}
}
