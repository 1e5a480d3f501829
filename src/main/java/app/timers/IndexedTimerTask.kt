package app.timers

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.assessment.ui.ObriTraAssessmentFragment
import java.util.TimerTask

/**
 * A timer tick, picked by [kind]. Kind 2: the therapist-packages carousel of [owner] (an
 * ObriTraAssessmentFragment, list 2131364876) moves on by one card on the main thread; a detached
 * screen is skipped.
 */
class IndexedTimerTask(val owner: Any, val kind: Int) : TimerTask() {
    override fun run() {
        val fragment = owner as ObriTraAssessmentFragment
        if (!fragment.isAdded) return
        val list = fragment.view?.findViewById<RecyclerView>(2131364876) ?: return
        list.post {
            val layoutManager = list.layoutManager as? LinearLayoutManager ?: return@post
            list.smoothScrollToPosition(layoutManager.findFirstVisibleItemPosition() + 1)
        }
    }
}
