/*
 * Gives typed access to the filter dialog's close icon, filter list, clear text and apply button.
 * The inflate overloads create filter_sheet and pass its root to bind, which looks up four ids in
 * order and casts each by position.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of filter_sheet: the library's post-type filter dialog: close, the list of filters,
 * clear (option1) and apply (option2).
 */
class FilterSheetBinding(
    private val rootView: ConstraintLayout,
    @JvmField val closeIcon: AppCompatImageView,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val option1: QuicksandTextView,
    @JvmField val option2: QuicksandButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FilterSheetBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FilterSheetBinding {
            val root = inflater.inflate(R.layout.filter_sheet, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): FilterSheetBinding {
            // The order here fixes the fields: fs_clear fills option1 and fs_apply fills option2.
            val ids = intArrayOf(
                R.id.fs_close,
                R.id.fs_list,
                R.id.fs_clear,
                R.id.fs_apply,
            )
            // A missing id stops the lookup at once with a NullPointerException that names its
            // resource, so the ids after it are not checked.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // views[2] must be a QuicksandTextView and views[3] a QuicksandButton. A layout that
            // made clear a button would pass the lookup but fail this cast.
            return FilterSheetBinding(
                root as ConstraintLayout,
                views[0] as AppCompatImageView,
                views[1] as RecyclerView,
                views[2] as QuicksandTextView,
                views[3] as QuicksandButton,
            )
        }
    }
}
