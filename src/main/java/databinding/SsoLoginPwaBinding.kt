/*
 * Builds the single sign-on screen in code rather than from a layout: a FrameLayout holding a
 * full-size WebView with a centred status column over it. The column starts in its loading look,
 * with the spinner and loading text visible and the error picture, divider and retry button set to
 * GONE. Callers switch between the loading and error looks by changing visibility. There is no
 * bind and no parent argument, so the returned root is always detached.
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
 * The single sign-on page's views: the organisation's login page ([webView]) with its loader
 * ([progressBar]) and loading text ([tvLoading]), and the error state shown when the page could not be
 * loaded: the error picture ([ivLoginError]), a divider and the retry login button ([btnLogin]).
 */
class SsoLoginPwaBinding(
    private val rootView: FrameLayout,
    val webView: WebView,
    val progressBar: ProgressBar,
    val tvLoading: QuicksandTextView,
    val ivLoginError: AppCompatImageView,
    val divider: View,
    val btnLogin: QuicksandButton,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): SsoLoginPwaBinding {
            val context = inflater.context
            val root = FrameLayout(context)
            val webView = WebView(context)
            // Stacks the status views one under another in the order they are added below, centred
            // within the column.
            val status = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
            }
            val progressBar = ProgressBar(context)
            val loading = QuicksandTextView(context).apply {
                setText(R.string.sso_login_loading)
                gravity = Gravity.CENTER
            }
            val errorImage = AppCompatImageView(context).apply {
                setImageResource(R.drawable.no_internet_logo)
                visibility = View.GONE
            }
            val divider = View(context).apply { visibility = View.GONE }
            val login = QuicksandButton(context).apply {
                setText(R.string.sso_login_retry)
                visibility = View.GONE
            }
            status.addView(progressBar)
            status.addView(loading)
            status.addView(errorImage)
            // A bare View has no content size, so the divider gets width MATCH_PARENT and a height
            // of 1 pixel to show as a line.
            status.addView(divider, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1))
            status.addView(login)
            root.addView(webView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // Added after the WebView, so the FrameLayout draws the status column above the page.
            // WRAP_CONTENT with Gravity.CENTER keeps the column centred instead of covering the
            // whole page.
            root.addView(status, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            return SsoLoginPwaBinding(root, webView, progressBar, loading, errorImage, divider, login)
        }
    }
}
