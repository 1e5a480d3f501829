/*
 * Binds reflection_details_screen, keeping the header actions, the title, a pop-up menu over a
 * blanket view, and a loading overlay with its progress dots. Besides the constructor fields, it
 * offers getters that return the same views under other names; two of them return the one blanket
 * view. bind resolves eight ids in order, throws on the first one absent, and casts each result by
 * index onto the constructor.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of reflection_details_screen: a goal reflection's details: back and options buttons, the title, the options menu (delete) over a blanket view, and the loading overlay with its dots.
 */
class ReflectionDetailsBinding(
    private val rootView: ConstraintLayout,
    @JvmField val ivPrimaryAction: AppCompatImageView,
    @JvmField val tvTitle: QuicksandTextView,
    @JvmField val ivSecondaryAction: AppCompatImageView,
    @JvmField val overlayView: View,
    @JvmField val llReflectionDetailAdditionalMenu: LinearLayout,
    @JvmField val actionContainer: ConstraintLayout,
    @JvmField val loadingOverlay: View,
    @JvmField val loadingDots: ProgressBar,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    /**
     * Same instance as optionsMenuOverlay, so showing or hiding it through one name affects the
     * other.
     */
    val viewReflectionDetailAdditionalMenuBlanketView: View get() = overlayView

    /**
     * Alias of llReflectionDetailAdditionalMenu, the rd_menu container.
     */
    val optionsMenu: LinearLayout get() = llReflectionDetailAdditionalMenu

    val optionsMenuOverlay: View get() = overlayView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ReflectionDetailsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ReflectionDetailsBinding {
            val root = inflater.inflate(R.layout.reflection_details_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ReflectionDetailsBinding {
            // Index order maps ids to fields. rd_menu_blanket is views[3] and becomes overlayView.
            // rd_menu_delete is views[5] and is bound as actionContainer, so it must be a
            // ConstraintLayout in the layout.
            val ids = intArrayOf(
                R.id.rd_back,
                R.id.rd_title,
                R.id.rd_options,
                R.id.rd_menu_blanket,
                R.id.rd_menu,
                R.id.rd_menu_delete,
                R.id.rd_loading_overlay,
                R.id.rd_loading_dots,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // views[3] and views[6] are passed as plain Views, so those two ids accept any view
            // type; the others must match their casts.
            return ReflectionDetailsBinding(
                root as ConstraintLayout,
                views[0] as AppCompatImageView,
                views[1] as QuicksandTextView,
                views[2] as AppCompatImageView,
                views[3] as View,
                views[4] as LinearLayout,
                views[5] as ConstraintLayout,
                views[6] as View,
                views[7] as ProgressBar,
            )
        }
    }
}
