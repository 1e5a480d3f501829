/*
 * Builds the chat screen's view tree in code rather than from a layout file, and returns it as a
 * binding. inflate creates a FrameLayout that stacks a web view, an offline panel holding a
 * picture, a message and a retry button, and a centred progress bar, then passes them all to the
 * constructor.
 */
package databinding

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The Allie chat screen's views: the web app ([webView]), its loader ([contentProvider]) and the
 * offline state shown instead of it: the panel ([settingsProvider]) with its picture
 * ([loggerProvider]), message ([remoteConfigProvider]) and retry button ([analyticsProvider]).
 */
class BotPwaBinding(
    private val rootView: FrameLayout,
    val webView: WebView,
    val contentProvider: ProgressBar,
    val settingsProvider: View,
    val loggerProvider: AppCompatImageView,
    val remoteConfigProvider: QuicksandTextView,
    val analyticsProvider: QuicksandButton,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Only the inflater's context is used: nothing is inflated from a layout, and the root is
         * not attached to any parent.
         */
        fun inflate(inflater: LayoutInflater): BotPwaBinding {
            val context = inflater.context
            val root = FrameLayout(context)
            val webView = WebView(context)
            val loader = ProgressBar(context)
            // The panel is vertical with centred gravity, so the picture, message and button stack
            // in the middle of it.
            val offlinePanel = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
            }
            val offlineImage = AppCompatImageView(context).apply { setImageResource(R.drawable.no_internet_logo) }
            val offlineText = QuicksandTextView(context).apply {
                setText(R.string.bot_pwa_offline_text)
                gravity = Gravity.CENTER
            }
            val retry = QuicksandButton(context).apply { setText(R.string.bot_pwa_retry) }
            // Children are added in display order, from top to bottom.
            offlinePanel.addView(offlineImage)
            offlinePanel.addView(offlineText)
            offlinePanel.addView(retry)
            val match = ViewGroup.LayoutParams.MATCH_PARENT
            val wrap = ViewGroup.LayoutParams.WRAP_CONTENT
            // FrameLayout draws later children over earlier ones. The web view lies at the bottom,
            // the full-size offline panel covers it, and the loader sits above both.
            root.addView(webView, FrameLayout.LayoutParams(match, match))
            root.addView(offlinePanel, FrameLayout.LayoutParams(match, match))
            // The loader keeps its own size and is centred rather than filling the frame.
            root.addView(loader, FrameLayout.LayoutParams(wrap, wrap, Gravity.CENTER))
            // The whole panel is passed as settingsProvider, so its visibility controls the entire
            // offline state; like any new view, it starts visible.
            return BotPwaBinding(root, webView, loader, offlinePanel, offlineImage, offlineText, retry)
        }
    }
}
