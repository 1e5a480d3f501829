package com.dorrino.b2b.activity

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.ui.model.ProgressReportViewModel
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

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                if (request?.isForMainFrame == true) showProgressReportRetry(binding)
            }
        }
        val url = intent.getStringExtra("url")
        if (url.isNullOrBlank()) {
            LogHelper.e(tag, "no url to show")
            finish()
            return
        }
        setUpProgressReport(binding, url)
    }
    /** The page's address and its retry, used by the retry button (ClickHandler kind 2). */
    var progressReportViewModel: ProgressReportViewModel? = null

    /** Loads [url] through the view model, so that the retry panel can load it again. */
    fun setUpProgressReport(binding: WebviewBinding, url: String) {
        val viewModel = ViewModelProvider(this)[ProgressReportViewModel::class.java]
        progressReportViewModel = viewModel
        binding.tvProgressReportSubmit.setText(com.dorrino.b2b.R.string.progress_report_retry)
        // The same steps as ClickHandler kind 2: with a connection, the panel gives way to the
        // loader and the page is loaded again.
        binding.tvProgressReportSubmit.setOnClickListener {
            @Suppress("DEPRECATION")
            val connected = (getSystemService(CONNECTIVITY_SERVICE) as android.net.ConnectivityManager?)?.activeNetworkInfo?.isConnected == true
            if (connected) {
                binding.pbLoader.visibility = View.VISIBLE
                binding.rlGenerateReport.visibility = View.GONE
                binding.tvProgressReportSubmit.visibility = View.GONE
                binding.viewProgressReport.visibility = View.GONE
                binding.imageCamera.visibility = View.GONE
                progressReportViewModel?.retry(null)
            }
        }
        viewModel.reportUrl.observe(this) { binding.webView.loadUrl(it) }
        if (viewModel.reportUrl.value == null) viewModel.load(url)
    }

    /** The page failed to load: the loader gives way to the retry panel over the page. */
    fun showProgressReportRetry(binding: WebviewBinding) {
        binding.pbLoader.visibility = View.GONE
        binding.viewProgressReport.visibility = View.VISIBLE
        binding.rlGenerateReport.visibility = View.VISIBLE
        binding.imageCamera.visibility = View.VISIBLE
        binding.tvProgressReportSubmit.visibility = View.VISIBLE
    }
}
