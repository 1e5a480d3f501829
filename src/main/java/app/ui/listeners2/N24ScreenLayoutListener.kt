/*
 * Handles the first layout pass of the view it is attached to and then detaches itself. On that
 * pass it launches N24ScreenLoadCoroutine with the fragment and screen data in the fragment's
 * lifecycleScope, then posts a TaggedTask for the fragment to the activity's UI thread.
 */
package app.ui.listeners2

import android.view.View
import app.coroutines.CoroutineLauncher
import app.tasks4.TaggedTask
import com.dorrino.b2b.components.bririRia.data.N24ScreenData
import com.dorrino.b2b.components.bririRia.fragments.N24ScreenFragment
import androidx.lifecycle.lifecycleScope

class N24ScreenLayoutListener(
    val fragment: N24ScreenFragment,
    val screenData: N24ScreenData
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {

        // Remove the listener after the first layout to avoid multiple invocations
        view.removeOnLayoutChangeListener(this)

        // The coroutine receives the fragment's lifecycleScope, so it is bound to the fragment's
        // lifecycle rather than to the view.
        CoroutineLauncher.launch(
            fragment.lifecycleScope,
            block = N24ScreenLoadCoroutine(fragment, screenData, null)
        )

        // Run the follow-up task on the UI thread
        fragment.requireActivity().runOnUiThread(TaggedTask(fragment, 8))
    }
}
