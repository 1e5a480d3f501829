package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.widgets.QuicksandButton

/**
 * The web page screen's views: the page, a loader shown until the page has loaded, and the panel
 * shown when the page (the progress report) could not be loaded: a shade over the page
 * ([viewProgressReport]) and, on it, [rlGenerateReport] with its picture ([imageCamera]) and the
 * button that tries again ([tvProgressReportSubmit]). The panel starts hidden.
 */
class WebviewBinding(
    private val rootView: FrameLayout,
    val webView: WebView,
    val pbLoader: ProgressBar,
    val viewProgressReport: View,
    val rlGenerateReport: RelativeLayout,
    val imageCamera: AppCompatImageView,
    val tvProgressReportSubmit: QuicksandButton,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): WebviewBinding {
            val context = inflater.context
            val root = FrameLayout(context)
            val webView = WebView(context)
            val loader = ProgressBar(context)
            val shade = View(context).apply { setBackgroundColor(0x99000000.toInt()); visibility = View.GONE }
            val panel = RelativeLayout(context).apply { visibility = View.GONE }
            val image = AppCompatImageView(context).apply { id = View.generateViewId(); visibility = View.GONE }
            val button = QuicksandButton(context).apply { visibility = View.GONE }
            panel.addView(image, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.CENTER_HORIZONTAL)
            })
            panel.addView(button, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.BELOW, image.id)
            })
            root.addView(webView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            root.addView(shade, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            root.addView(panel, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
            root.addView(loader, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
            return WebviewBinding(root, webView, loader, shade, panel, image, button)
        }
    }
}
