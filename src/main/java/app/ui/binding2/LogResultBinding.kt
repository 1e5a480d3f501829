/*
 * Binds log_result's four required children into a LogResultBinding. One of them is an included
 * toolbar layout, which is handed on to CustomToolbarBinding.bind. The list and title are also
 * exposed under a second pair of names that read the same fields. Both inflate overloads end in
 * bind, so a missing child throws before a binding exists.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of log_result: a goal's logged results: toolbar, the log screen's title (textView), the results (includedRow) and the loading view.
 */
class LogResultBinding(
    private val rootView: ConstraintLayout,
    @JvmField val customToolbar: CustomToolbarBinding,
    @JvmField val textView: QuicksandTextView,
    @JvmField val includedRow: RecyclerView,
    @JvmField val loadingView: ProgressBar,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    /** The results list, as some screens name it. */
    val recyclerView: RecyclerView
        get() = includedRow

    /** The title, as some screens name it. */
    val tvTitle: QuicksandTextView
        get() = textView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LogResultBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LogResultBinding {
            val root = inflater.inflate(R.layout.log_result, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): LogResultBinding {
            // Local helper whose type argument is taken from the constructor parameter it feeds,
            // so each lookup is cast to that parameter's type. An absent id throws a
            // NullPointerException naming the resource.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // The included toolbar's root is fetched as a plain View and bound as a nested
            // CustomToolbarBinding; the other three fields take their types from the helper.
            return LogResultBinding(
                root as ConstraintLayout,
                CustomToolbarBinding.bind(required<View>(R.id.custom_toolbar)),
                required(R.id.text_view),
                required(R.id.included_row),
                required(R.id.loading_view),
            )
        }
    }
}
