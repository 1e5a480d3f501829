package com.dorrino.b2b.components.login.activity

import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import app.callbacks2.ClickActionHandler
import com.dorrino.b2b.utils.Extensions.gone
import com.dorrino.b2b.utils.Extensions.visible
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import databinding.SsoLoginPwaBinding

/**
 * The organisation's single sign-on page, opened by the login screen with its "url". The page is
 * loaded in a WebView; when it cannot be loaded (or there is no connection) the error state with a
 * login button is shown, and that button (ClickActionHandler kind 20) loads the page again. Back steps
 * back inside the page first, then closes the screen.
 */
class SSOLoginPWA : AppCompatActivity() {

    val logTag: String = LogHelper.makeLogTag(SSOLoginPWA::class.java)

    var binding: SsoLoginPwaBinding? = null

    private var loginUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = SsoLoginPwaBinding.inflate(layoutInflater).also { this.binding = it }
        setContentView(binding.root)
        loginUrl = intent.getStringExtra("url")
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                this@SSOLoginPWA.binding?.let {
                    it.progressBar.gone()
                    it.tvLoading.gone()
                }
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // Only a failure of the page itself, not of one of its resources, shows the error.
                if (request?.isForMainFrame == true) showError()
            }
        }
        binding.btnLogin.setOnClickListener(ClickActionHandler(this, 20))
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val webView = this@SSOLoginPWA.binding?.webView
                if (webView != null && webView.canGoBack()) {
                    webView.goBack()
                } else {
                    finish()
                }
            }
        })
        if (Utils.checkConnectivity(this)) {
            loadLoginPage()
        } else {
            showError()
        }
    }

    /** Loads the sign-on page; without a url there is nothing to show but the error state. */
    fun loadLoginPage() {
        val binding = binding ?: return
        val url = loginUrl
        if (url.isNullOrEmpty()) {
            LogHelper.e(logTag, "SSO login opened without a url")
            showError()
            return
        }
        binding.webView.visible()
        binding.webView.loadUrl(url)
    }

    private fun showError() {
        val binding = binding ?: return
        binding.webView.gone()
        binding.progressBar.gone()
        binding.tvLoading.gone()
        binding.ivLoginError.visible()
        binding.divider.visible()
        binding.btnLogin.visible()
    }
}
