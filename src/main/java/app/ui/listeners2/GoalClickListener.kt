/*
 * One click listener whose behavior is chosen by kind, with the four untyped arguments cast to
 * different types in each branch. Kind 0 adds the chosen model to the current goal's result list,
 * refreshes goals and syncs the user, then moves the activity to its next screen. Kind 1 toggles
 * an option view and clears earlier selections when it selects. Any other kind dismisses a dialog
 * and logs an analytics event.
 */
package app.ui.listeners2

import android.app.Dialog
import android.view.View
import android.widget.FrameLayout
import app.analytics.AnalyticsHelper
import app.ui.binding2.ImageTextItemBinding
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.utils.GoalBundleFactory
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import java.io.Serializable
import kotlin.jvm.internal.Ref

class GoalClickListener(
	val kind: Int,
	val payload: Serializable?,
	val primary: Any?,
	val secondary: Any?,
	val extra: Any?
) : View.OnClickListener {

	override fun onClick(view: View) {
		// Each branch casts its arguments before any try block, so passing them in the wrong order
		// throws out of onClick uncaught.
		when (kind) {
			0->{
				// payload = ObjectRef, primary = activity, secondary = BooleanRef, extra = fragment
				val act = primary as TemplateActivity
				val setGoal = secondary as Ref.BooleanRef
				val model = payload as Ref.ObjectRef<*>
				val fragment = extra as BackPressFragment2
				try {
					val goal = act.getGoal()
					if (goal != null) {
						if (setGoal.element) {
							// The list is created on first use, so later selections append to the
							// same entry.
							if (!goal.data.containsKey("result_9")) {
								goal.data["result_9"] = ArrayList<Any?>()
							}
							@Suppress("UNCHECKED_CAST")
							val result = goal.data["result_9"] as ArrayList<Any?>
							result.add(model.element)
							val p = fragment.requireActivity()
							val templateActivity = (p as? TemplateActivity)
							templateActivity?.updateGoals(0)
							FirebaseSingleton.updateUserOnFirebase()
						}
					}
					// This runs whether or not a goal exists or the flag is set, but it is skipped
					// if an earlier step throws.
					act.goToNextScreen()
				} catch (e: Exception) {
					LogHelper.e(fragment.logTag, "exception", e)
				}
			}

			1->{
				// primary = binding, secondary = adapter, payload = selectedOptions, extra = options
				val binding = primary as ImageTextItemBinding
				val content = binding.content as FrameLayout
				val adapter = secondary as OptionsAdapter
				val selectedOptions = payload as Ref.ObjectRef<*>
				@Suppress("UNCHECKED_CAST")
				val options = extra as ArrayList<String>
				try {
					// The tag holds the view's selected state, and a missing or non-Boolean tag
					// throws and is only logged.
					if (content.tag as Boolean) {
						content.tag = false
						adapter.markUnselected(content)
					} else {
						content.tag = true
						adapter.markSelected(content)
						// Selecting this view clears each option in the shared set, found by its
						// index in options, and then empties the set.
						for (option in selectedOptions.element as HashSet<*>) {
							adapter.clearOptionAt(options.indexOf(option as String))
						}
						(selectedOptions.element as HashSet<*>).clear()
					}
				} catch (e: Exception) {
					LogHelper.e(adapter.logTag, "exception", e)
				}
			}

			else -> {
				// payload = firestoreGoal, primary = dialog, secondary = factory, extra = source
				val dialog = primary as Dialog
				val bundleFactory = secondary as GoalBundleFactory
				val firestoreGoal = payload as FirestoreGoal
				val source = extra as String?
				dialog.dismiss()
				val bundle = bundleFactory.createBundle(firestoreGoal)
				// Source may be null, and the other two values are always the same for this event.
				bundle.putString("source", source)
				bundle.putInt("popup_number", 3)
				bundle.putInt("goal_track_count", 1)
				AnalyticsHelper.logEvent(
					"goals_pop_up_dismiss",
					bundle
				)
			}
		}
	}
}
