package com.dorrino.b2b.activity

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.dorrino.b2b.utils.LogHelper
import databinding.WebviewBinding

/**
 * Shows the web page named by the "url" extra (terms, privacy policy and other pages of the site),
 * with a loader until the page has loaded.
 */
class WebviewActivity : AppCompatActivity() {

    val tag: String = LogHelper.makeLogTag(WebviewActivity::class.java)
    val logTag: String = tag

    var binding: WebviewBinding? = null

    /** The permissions a page asks for when it takes a photo, and the code their answer comes back under. */
    val permissions = arrayOf(Manifest.permission.CAMERA)
    val permissionRequestCode = 1001

    /** The page's pending file request, answered once when the file chooser returns. */
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = WebviewBinding.inflate(layoutInflater).also { this.binding = it }
        setContentView(binding.root)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                binding.pbLoader.visibility = View.GONE
            }
        }
        val url = intent.getStringExtra("url")
        if (url.isNullOrBlank()) {
            LogHelper.e(tag, "no url to show")
            finish()
            return
        }
        binding.webView.loadUrl(url)
    }
}
