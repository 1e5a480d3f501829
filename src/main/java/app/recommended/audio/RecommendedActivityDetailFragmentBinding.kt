/*
 * Builds the activity screen in code: a vertical column where the detail player has height 0 and
 * weight 1, so it fills whatever height the timer label below leaves. The label keeps its natural
 * height.
 */
package app.recommended.audio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import app.ui.binding2.RecommendedActivityDetailBinding
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The recommended activity screen: the activity's player ([detail]: animation, play/pause, progress,
 * goal and next) and the elapsed/total time label ([timerText]) under it.
 */
class RecommendedActivityDetailFragmentBinding(
    private val rootView: LinearLayout,
    val detail: RecommendedActivityDetailBinding,
    val timerText: QuicksandTextView,
) : ViewBinding {

    /**
     * The column from `inflate`; the fragment returns it from onCreateView.
     */
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): RecommendedActivityDetailFragmentBinding {
            val root = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
            val detail = RecommendedActivityDetailBinding.inflate(inflater, root, false)
            val timer = QuicksandTextView(inflater.context)
            root.addView(detail.root, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            root.addView(timer)
            return RecommendedActivityDetailFragmentBinding(root, detail, timer)
        }
    }
}
