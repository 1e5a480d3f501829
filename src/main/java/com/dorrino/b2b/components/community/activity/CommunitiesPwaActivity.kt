package com.dorrino.b2b.components.community.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.dorrino.b2b.components.telecommunications.PwaKeyboardHelper
import com.dorrino.b2b.utils.Extensions.gone
import com.dorrino.b2b.utils.Extensions.visible
import com.dorrino.b2b.utils.LogHelper

/**
 * The community pages in a web view. Opens the intent's "redirect_url" when one is given, else the
 * community home. Pages may pick files (answered through [fileCallback]); a failed load shows the
 * error state, whose retry button loads the page again when online. Back walks the web history
 * before leaving.
 */
class CommunitiesPwaActivity : AppCompatActivity() {

    val logTag: String = LogHelper.makeLogTag("CommunitiesPwaActivity")
    val tag: String get() = logTag

    var binding: CommunitiesPwaBinding? = null

    /** Keeps the web view above the keyboard while it is open. */
    var keyboardHeightHelper: PwaKeyboardHelper? = null

    /** The page's pending file-chooser answer; cleared after one result. */
    var fileCallback: ValueCallback<Array<Uri>>? = null

    /** The page this screen shows; retry loads it again. */
    var pageUrl: String = COMMUNITY_HOME_URL

    private val fileChooserLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            try {
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.data?.let { fileCallback?.onReceiveValue(arrayOf(it)) }
                } else {
                    fileCallback?.onReceiveValue(arrayOf())
                }
                fileCallback = null
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = CommunitiesPwaBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)

        val redirectUrl = intent.getStringExtra("redirect_url")
        if (!redirectUrl.isNullOrBlank()) pageUrl = redirectUrl

        keyboardHeightHelper = PwaKeyboardHelper(binding.root as ConstraintLayout, binding.webView.id)
        binding.root.viewTreeObserver.addOnGlobalLayoutListener {
            keyboardHeightHelper?.setCurrentHeight(binding.root.height)
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            keyboardHeightHelper?.adjustLayout(insets.isVisible(WindowInsetsCompat.Type.ime()))
            insets
        }

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                this@CommunitiesPwaActivity.binding?.progressBar?.gone()
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // Only a failed main page shows the error state; failed images or scripts do not.
                if (request?.isForMainFrame == true) showError()
            }
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                fileCallback?.onReceiveValue(null)
                fileCallback = filePathCallback
                return try {
                    fileChooserLauncher.launch(fileChooserParams?.createIntent() ?: Intent(Intent.ACTION_GET_CONTENT).setType("*/*"))
                    true
                } catch (e: Exception) {
                    LogHelper.e(logTag, e)
                    fileCallback = null
                    false
                }
            }
        }
        binding.retryButton.setOnClickListener { retry() }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val webView = this@CommunitiesPwaActivity.binding?.webView
                if (webView != null && webView.canGoBack()) webView.goBack() else finish()
            }
        })

        if (isOnline()) {
            binding.progressBar.visible()
            binding.webView.loadUrl(pageUrl)
        } else {
            showError()
        }
    }

    /** When online, hides the error state and loads the page again. */
    fun retry() {
        try {
            if (isOnline()) {
                binding?.progressBar?.visible()
                binding?.errorText?.gone()
                binding?.retryButton?.gone()
                binding?.errorOverlay?.gone()
                binding?.errorImage?.gone()
                binding?.webView?.loadUrl(pageUrl)
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    @Suppress("DEPRECATION")
    private fun isOnline(): Boolean {
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }

    private fun showError() {
        binding?.progressBar?.gone()
        binding?.errorOverlay?.visible()
        binding?.errorImage?.visible()
        binding?.errorText?.visible()
        binding?.retryButton?.visible()
    }

    companion object {
        /** Request code of the community screen's results (file picks, join flow). */
        const val initMarker: Int = 4102

        /** The community home, opened when no redirect is given. */
        const val COMMUNITY_HOME_URL: String = "https://community.app.example/"
    }
}
