/*
 * Binds card layouts whose root and two views share untyped fields, with kind choosing the root's
 * type in getRoot. getInstance builds kind 2 from a LinearLayout root. inflate builds kind 0, a
 * CardView with two edit fields and a button reached through typed getters. Kind 3 reuses the
 * fields for a classifier, its argument list and an optional outer entry of this same class.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters
import androidx.viewbinding.ViewBindings

/**
 * Shares one set of fields between several layouts selected by [kind]; kind 3 instead
 * holds a classifier, its type arguments and an optional outer entry.
 */
class ItemCardBinding : androidx.viewbinding.ViewBinding {
    @JvmField
    val kind: Int
    @JvmField
    val rootView: Any
    @JvmField
    val titleView: Any
    @JvmField
    val subtitleView: Any?

    /** Kind 0's button. */
    private var button: QuicksandButton? = null

    /** Kind 0 (the duration card): the minutes and seconds fields and the save button. */
    val et1: QuicksandEditText get() = titleView as QuicksandEditText
    /**
     * These getters cast on every read, so et1 and et2 throw ClassCastException on any kind other
     * than 0. btnPrimary throws NullPointerException there, since only the kind-0 constructor sets
     * button.
     */
    val et2: QuicksandEditText get() = subtitleView as QuicksandEditText
    val btnPrimary: QuicksandButton get() = button!!

    constructor(root: ViewGroup, title: QuicksandTextView, subtitle: QuicksandTextView, kind: Int) {
        this.kind = kind
        rootView = root
        titleView = title
        subtitleView = subtitle
    }

    companion object {
        @JvmStatic
        fun getInstance(inflater: LayoutInflater, layoutInfo: LinearLayout): ItemCardBinding {
            // Inflated against the parent for its layout params but not attached. Kind 2 marks
            // this layout, and getRoot's default branch casts its root to LinearLayout.
            val view = inflater.inflate(2131560438, layoutInfo, false)
            var id = 2131365187
            val titleView = ViewBindings.findChildViewById(view, 2131365187) as QuicksandTextView?
            if (titleView != null) {
                id = 2131365197
                val subtitleView = ViewBindings.findChildViewById(view, 2131365197) as QuicksandTextView?
                if (subtitleView != null) {
                    return ItemCardBinding(view as LinearLayout, titleView, subtitleView, 2)
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        /** The duration card (kind 0): minutes and seconds fields over a save button. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemCardBinding {
            // The card is always inflated unattached and then added only when attachToParent is
            // true. A null parent with true therefore attaches nothing and still returns the
            // binding.
            val view = inflater.inflate(R.layout.item_card_duration, parent, false)
            if (attachToParent) parent?.addView(view)
            val ids = intArrayOf(R.id.item_card_duration_minutes, R.id.item_card_duration_seconds, R.id.item_card_duration_save)
            // Children are looked up in array order and the first missing one throws. views[0],
            // views[1] and views[2] therefore line up with the minutes, seconds and save views.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(view, id)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            return ItemCardBinding(view as CardView, views[0] as QuicksandEditText, views[1] as QuicksandEditText, views[2] as QuicksandButton)
        }
    }

    override fun getRoot(): View = when (kind) {
        0 -> rootView as CardView
        1 -> rootView as ConstraintLayout
        else -> rootView as LinearLayout
    }

    constructor(
        rootView: CardView,
        titleView: QuicksandEditText,
        subtitleView: QuicksandEditText,
        button: QuicksandButton
    ) {
        kind = 0
        this.rootView = rootView
        this.titleView = titleView
        this.subtitleView = subtitleView
        // The only constructor that sets button; every other kind leaves it null.
        this.button = button
    }

    /**
     * Kind 3: outerType is another entry of this class, so entries can chain through subtitleView,
     * with null ending the chain.
     */
    constructor(classifierDescriptor: ClassifierDescriptorWithTypeParameters, arguments: List<*>, outerType: ItemCardBinding?) {
        kind = 3
        rootView = classifierDescriptor
        titleView = arguments
        subtitleView = outerType
    }
}
