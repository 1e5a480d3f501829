package com.dorrino.b2b.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import app.callbacks2.ClickDispatcher4
import com.dorrino.b2b.utils.Extensions.gone
import com.dorrino.b2b.utils.Extensions.visible
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import databinding.BotPwaBinding

/**
 * The Allie chat, a web app shown in a WebView. Without a connection the offline panel is shown
 * instead; its retry button (ClickDispatcher4 kind 11) loads the chat again once a connection is
 * back. Back steps back inside the chat first, then closes the screen with RESULT_OK for the
 * dashboard's Allie launcher.
 */
class BotPwaActivity : AppCompatActivity() {

    val logTag: String = LogHelper.makeLogTag(BotPwaActivity::class.java)

    var binding: BotPwaBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = BotPwaBinding.inflate(layoutInflater).also { this.binding = it }
        setContentView(binding.root)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                binding.contentProvider.gone()
            }
        }
        binding.analyticsProvider.setOnClickListener(ClickDispatcher4(this, 11))
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val webView = this@BotPwaActivity.binding?.webView
                if (webView != null && webView.canGoBack()) {
                    webView.goBack()
                } else {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        })
        if (Utils.checkConnectivity(this)) {
            loadContent()
        } else {
            showOffline()
        }
    }

    /** Shows the chat: hides the offline panel and loads the web app with the loader up. */
    fun loadContent() {
        val binding = binding ?: return
        binding.settingsProvider.gone()
        binding.contentProvider.visible()
        binding.webView.visible()
        binding.webView.loadUrl(BOT_URL)
    }

    private fun showOffline() {
        val binding = binding ?: return
        binding.webView.gone()
        binding.contentProvider.gone()
        binding.settingsProvider.visible()
        binding.loggerProvider.visible()
        binding.remoteConfigProvider.visible()
        binding.analyticsProvider.visible()
    }

    companion object {
        /** Where the Allie web app is served. */
        const val BOT_URL = "https://allie.service.example/"
    }
}
