/*
 * Reacts to a failed mini-course load by swapping the list for the error view and showing a toast
 * whose message is picked by the event's kind.
 */
package com.dorrino.b2b.activity

import android.app.Activity
import android.view.View
import android.widget.Toast
import app.ui.binding2.ActivityAllMiniCoursesBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.components.minicourses.MiniCoursesViewModel

/** Shows a mini-course list's load failure: the error view in place of the list, and a toast. */
class TorleLorErrorUtil {

    fun handleErrorOccurance(event: MiniCoursesViewModel.Companion.Event, binding: ActivityAllMiniCoursesBinding, activity: Activity) {
        binding.recyclerView.visibility = View.GONE
        binding.errorView.visibility = View.VISIBLE
        // The when has no else, which compiles only because it covers every Event kind, so a new
        // Event subclass will not compile here until it is given a message.
        val message = when (event) {
            is MiniCoursesViewModel.Companion.Event.NoInternetEvent -> R.string.you_are_not_connected_to_the_internet
            is MiniCoursesViewModel.Companion.Event.TimeoutEvent -> R.string.timeout_error
            is MiniCoursesViewModel.Companion.Event.UnexpectedErrorEvent -> R.string.something_went_wrong
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
}
