/*
 * Holds either three inflated views under a root view or, for kind 0, three new shared flows with
 * StateHolder.Initial as root. The fields are typed Any so both forms fit one ViewBinding. inflate
 * builds the view form from a list-item layout with kind 2, and getRoot casts the stored root
 * according to kind.
 */
package app.tasks5

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView
import kotlinx.coroutines.flow.MutableSharedFlow

class LayoutBinding : ViewBinding {
    /**
     * Set once by each constructor: 0 from the no-argument one, 2 from inflate. getRoot treats 1
     * as a ConstraintLayout root and every other value as a RelativeLayout root.
     */
    val kind: Int
    private val root: Any
    val titleText: Any
    val subtitleText: Any
    val actionView: Any

    constructor(root: ViewGroup, titleText: View, subtitleText: View, actionView: View, kind: Int) {
        this.kind = kind
        this.root = root
        this.titleText = titleText
        this.subtitleText = subtitleText
        this.actionView = actionView
    }

    // Kind 0 carries state values instead of views
    constructor() {
        kind = 0
        val initial: StateHolder = StateHolder.Initial
        titleText = MutableSharedFlow<Any>()
        subtitleText = MutableSharedFlow<Any>()
        actionView = MutableSharedFlow<Any>()
        root = initial
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: LinearLayout): LayoutBinding {
            // attachToParent is false, so parent only supplies layout parameters and the caller
            // adds the returned view.
            val root = inflater.inflate(R.layout.list_item_title_subtitle_with_action_icon, parent, false)
            val titleText = ViewBindings.findChildViewById(root, R.id.card_title_text) as QuicksandTextView?
            val subTitleText = ViewBindings.findChildViewById(root, R.id.card_subtitle_text) as QuicksandTextView?
            val icon = ViewBindings.findChildViewById<View>(root, R.id.card_recommended_icon)
            if (titleText != null && subTitleText != null && icon != null) {
                return LayoutBinding(root as RelativeLayout, titleText,subTitleText,icon, 2)
            }
            // The when reports only the first missing view in the order title, subtitle, icon.
            // With title and icon both absent, the message names card_title_text.
            val missingId = root.resources.getResourceName(
                when {
                    titleText == null -> R.id.card_title_text
                    subTitleText == null -> R.id.card_subtitle_text
                    else -> R.id.card_recommended_icon
                }
            )
            throw NullPointerException("Missing required view with ID: $missingId")
        }
    }
    override fun getRoot(): View {
        return when (kind) {
            1 -> root as ConstraintLayout
            else -> root as RelativeLayout
        }
    }
}
