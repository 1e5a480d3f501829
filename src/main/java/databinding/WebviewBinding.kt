package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding

/** The web page screen's views: the page, and a loader shown until the page has loaded. */
class WebviewBinding(private val rootView: FrameLayout, val webView: WebView, val pbLoader: ProgressBar) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): WebviewBinding {
            val context = inflater.context
            val root = FrameLayout(context)
            val webView = WebView(context)
            val loader = ProgressBar(context)
            root.addView(webView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            root.addView(loader, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
            return WebviewBinding(root, webView, loader)
        }
    }
}
