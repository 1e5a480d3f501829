/*
 * Binds the report download screen: a content group of title, status and download button, and a
 * separate progress row. The companion inflates the layout, bind resolves the five ids as one
 * ordered list, and the constructor receives the results cast by index.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of report_download: the report download screen: the content group (title, status and download button) and the progress row shown while the report downloads.
 */
class ReportDownloadBinding(
    private val rootView: ConstraintLayout,
    @JvmField val group: LinearLayout,
    @JvmField val tvTitle: QuicksandTextView,
    @JvmField val tvStatus: QuicksandTextView,
    @JvmField val btnDownload: QuicksandButton,
    @JvmField val llProgressBar: LinearLayout,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ReportDownloadBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ReportDownloadBinding {
            val root = inflater.inflate(R.layout.report_download, parent, false)
            // The root is attached only when asked and when a parent exists.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ReportDownloadBinding {
            // Indexes 0 and 4 are both LinearLayout, and 1 and 2 are both QuicksandTextView.
            // Swapping within either pair is not caught by the casts and would silently exchange
            // the group with the progress row, or the title with the status.
            val ids = intArrayOf(
                R.id.rd_group,
                R.id.rd_tv_title,
                R.id.rd_tv_status,
                R.id.rd_btn_download,
                R.id.rd_ll_progress_bar,
            )
            // The first id missing among the root's children aborts binding with a
            // NullPointerException that names it.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return ReportDownloadBinding(
                root as ConstraintLayout,
                views[0] as LinearLayout,
                views[1] as QuicksandTextView,
                views[2] as QuicksandTextView,
                views[3] as QuicksandButton,
                views[4] as LinearLayout,
            )
        }
    }
}
