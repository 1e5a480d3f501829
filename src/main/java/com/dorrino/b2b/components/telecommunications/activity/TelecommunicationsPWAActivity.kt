/*
 * Runs a tele-consultation session in a WebView. onCreate builds the views, gets
 * TelecommunicationsPWAViewModel, sets up the web view and asks for a token; handleTokenRoute then
 * shows the error state or loads PWA_URL with that token. A page's camera or microphone request is
 * granted at once if both permissions are held. Otherwise it waits in pendingPermissionRequest
 * until onRequestPermissionsResult grants or denies it and offers a new request or the settings
 * page, whose return appSettingsLauncher checks. A page's file chooser waits in filePathCallback
 * until fileChooserLauncher answers it. onDestroy clears binding, so later calls reach the views
 * only through null checks.
 */
package com.dorrino.b2b.components.telecommunications.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import android.app.Activity
import android.app.AlertDialog
import android.widget.Toast
import app.listeners5.SetupViewModelCoroutine
import app.listeners5.TeleRedirectType
import app.providerdashboard.DashboardViewModelFactory
import app.providerdashboard.ProviderDashboardViewModelRepository
import app.providerdashboard.TelecommunicationsPWAViewModel
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.R
import com.dorrino.b2b.components.telecommunications.PwaKeyboardHelper
import com.dorrino.b2b.utils.Extensions.gone
import com.dorrino.b2b.utils.Extensions.visible
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import kotlinx.coroutines.launch

/**
 * Tele-consultation screen: fetches a token for the requested redirect (the
 * "telecommuncation_redirect" extra, a [TeleRedirectType]) and opens the consultation pages with it
 * in a web view. Video sessions need the camera and microphone; pages may pick files.
 */
class TelecommunicationsPWAActivity : AppCompatActivity() {

    val logTag: String = LogHelper.makeLogTag("TelecommunicationsPWAActivity")
    val tag: String get() = logTag

    /**
     * Set in onCreate and nulled in onDestroy, so every later use goes through a safe call or
     * returns early.
     */
    var binding: TelecommunicationsPwaBinding? = null
    var viewModel: TelecommunicationsPWAViewModel? = null
    var keyboardHelper: PwaKeyboardHelper? = null

    /** The web page's pending file-chooser answer; cleared after one result. */
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    /** A page's camera/microphone request waiting for the user's permission answer. */
    private var pendingPermissionRequest: PermissionRequest? = null

    /**
     * Both are runtime permissions. They are requested together, and hasSessionPermissions needs
     * every one of them granted.
     */
    val permissionsToRequest: Array<String> = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    /**
     * Lets onRequestPermissionsResult ignore results that belong to other permission requests.
     */
    val permissionRequestCode: Int = PERMISSION_REQUEST_CODE

    /** The picked file goes to the page; a cancelled picker answers with no file. */
    private val fileChooserLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            try {
                if (result.resultCode == Activity.RESULT_OK) {
                    // The picker's single URI is wrapped in a one-element array, the shape the
                    // WebView callback expects.
                    result.data?.data?.let { filePathCallback?.onReceiveValue(arrayOf(it)) }
                } else {
                    // An empty array tells the page the pick ended without a file, instead of
                    // leaving its request open.
                    filePathCallback?.onReceiveValue(arrayOf())
                }
                // Cleared after each result so a chooser is answered only once.
                filePathCallback = null
            } catch (e: Exception) {
                LogHelper.e(logTag, "exception", e)
            }
        }

    /** Back from the app's settings page: without camera and microphone the session cannot go on. */
    val appSettingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The settings page's result code is not used; only the permission state after
            // returning decides.
            if (!hasSessionPermissions()) {
                Toast.makeText(this, "Cannot continue session without camera and microphone permissions.", Toast.LENGTH_SHORT).show()
                val webView = binding?.webView
                // Returns to the previous page when the web view has history, otherwise ends the
                // session.
                if (webView != null && webView.canGoBack()) webView.goBack() else finishSession()
            }
        }

    val exactAlarmLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private var redirectType: TeleRedirectType? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = TelecommunicationsPwaBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)

        // The as? cast yields null for a missing or differently typed extra; that null is then
        // passed to fetchAppTokenForRouting.
        @Suppress("DEPRECATION")
        redirectType = intent.getSerializableExtra("telecommuncation_redirect") as? TeleRedirectType

        // The factory supplies the repository and the application. Keyed to this activity, the
        // view model outlives configuration changes.
        viewModel = ViewModelProvider(
            this,
            DashboardViewModelFactory(ProviderDashboardViewModelRepository(), application as MyApplication)
        )[TelecommunicationsPWAViewModel::class.java]

        // The helper gets the root layout and the web view's id. It is then fed the root height on
        // each layout pass and the keyboard's visibility on each insets change.
        keyboardHelper = PwaKeyboardHelper(binding.root as androidx.constraintlayout.widget.ConstraintLayout, binding.webView.id)
        binding.root.viewTreeObserver.addOnGlobalLayoutListener {
            keyboardHelper?.setCurrentHeight(binding.root.height)
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            keyboardHelper?.adjustLayout(insets.isVisible(WindowInsetsCompat.Type.ime()))
            // The insets are returned as received, so child views still get them.
            insets
        }

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        // Lets the session's audio and video start without a tap inside the page.
        binding.webView.settings.mediaPlaybackRequiresUserGesture = false
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Ends the loading state that handleTokenRoute shows before loadUrl.
                this@TelecommunicationsPWAActivity.binding?.progressBar?.gone()
            }
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // A chooser still waiting is answered with null before it is replaced, so the
                // page's earlier request is closed.
                this@TelecommunicationsPWAActivity.filePathCallback?.onReceiveValue(null)
                this@TelecommunicationsPWAActivity.filePathCallback = filePathCallback
                return try {
                    // The params' intent carries the page's accepted types; without params, any
                    // file type can be picked.
                    fileChooserLauncher.launch(fileChooserParams?.createIntent() ?: Intent(Intent.ACTION_GET_CONTENT).setType("*/*"))
                    true
                } catch (e: Exception) {
                    LogHelper.e(logTag, e)
                    // Returning false tells the WebView that no chooser was opened, so the stored
                    // callback is dropped unanswered.
                    this@TelecommunicationsPWAActivity.filePathCallback = null
                    false
                }
            }

            override fun onPermissionRequest(request: PermissionRequest) {
                // runOnUiThread runs the block at once when already on the main thread and posts
                // it otherwise.
                runOnUiThread {
                    if (hasSessionPermissions()) {
                        // Grants every resource the page asked for, not only camera and
                        // microphone.
                        request.grant(request.resources)
                    } else {
                        // Only one request is held; a newer one replaces an older one still
                        // waiting.
                        pendingPermissionRequest = request
                        ActivityCompat.requestPermissions(this@TelecommunicationsPWAActivity, permissionsToRequest, permissionRequestCode)
                    }
                }
            }
        }
        binding.button.setOnClickListener { retry() }

        // Back walks the web view's history first, and closes the screen only when there is none.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val webView = this@TelecommunicationsPWAActivity.binding?.webView
                if (webView != null && webView.canGoBack()) webView.goBack() else finish()
            }
        })

        // Runs in lifecycleScope, which is cancelled when the activity is destroyed.
        lifecycleScope.launch { SetupViewModelCoroutine(this@TelecommunicationsPWAActivity).run() }

        binding.progressBar.visible()
        // Asks for a token for the redirect read from the intent; the result reaches
        // handleTokenRoute.
        viewModel?.fetchAppTokenForRouting(redirectType)
    }

    /** The retry button: when online, hides the error state and asks for a token again. */
    private fun retry() {
        try {
            if (Utils.checkConnectivity(this)) {
                binding?.progressBar?.visible()
                binding?.textView?.gone()
                binding?.button?.gone()
                binding?.content?.gone()
                binding?.imageView?.gone()
                viewModel?.fetchAppTokenForRouting(null)
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * True only when CAMERA and RECORD_AUDIO are both granted.
     */
    private fun hasSessionPermissions(): Boolean = permissionsToRequest.all {
        ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Opens the consultation pages with [token] at the page for [overrideFlow]; a missing token, or
     * a session that cannot be joined, shows the error state with its retry button.
     */
    fun handleTokenRoute(token: String?, overrideFlow: TeleRedirectType?, joinSessionCheckSuccess: Boolean) {
        // Does nothing once onDestroy has cleared the binding.
        val binding = binding ?: return
        binding.progressBar.gone()
        if (token.isNullOrBlank() || !joinSessionCheckSuccess) {
            binding.textView.setText(R.string.something_went_wrong_please_try_again)
            binding.content.visible()
            binding.imageView.visible()
            binding.textView.visible()
            binding.button.visible()
            return
        }
        // For token abc and a redirect entry named CHAT, this appends token=abc&redirect=chat to
        // PWA_URL. appendQueryParameter encodes both values.
        val url = Uri.parse(PWA_URL).buildUpon()
            .appendQueryParameter("token", token)
            .apply { overrideFlow?.let { appendQueryParameter("redirect", it.name.lowercase()) } }
            .build()
            .toString()
        // Stays visible until onPageFinished hides it.
        binding.progressBar.visible()
        binding.webView.loadUrl(url)
    }

    /** Ends the consultation session and leaves the screen. */
    fun finishSession() {
        // Loading a blank page unloads the consultation page, ending its camera and microphone use
        // before the activity closes.
        binding?.webView?.loadUrl("about:blank")
        finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for other request codes are left to the superclass.
        if (requestCode != permissionRequestCode) return
        val request = pendingPermissionRequest
        // The request is taken and cleared first, so it is granted or denied exactly once.
        pendingPermissionRequest = null
        // An empty grantResults, as with an interrupted request, counts as a denial.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            request?.grant(request.resources)
            return
        }
        request?.deny()
        // Asked again while the system still shows its dialog; once it stops, the user is sent to
        // the settings page.
        try {
            if (permissionsToRequest.any { ActivityCompat.shouldShowRequestPermissionRationale(this, it) }) {
                AlertDialog.Builder(this)
                    .setCancelable(true)
                    .setTitle("Permission necessary")
                    .setMessage("Camera and Microphone permission is necessary")
                    .setPositiveButton(R.string.feedback_dialog_option_got_it) { _, _ ->
                        ActivityCompat.requestPermissions(this, permissionsToRequest, permissionRequestCode)
                    }
                    .create()
                    .show()
            } else {
                // The settings page for this package opens through appSettingsLauncher, which
                // checks the permissions again on return.
                AlertDialog.Builder(this)
                    .setCancelable(true)
                    .setTitle("Permission necessary")
                    .setMessage("Camera and Microphone permissions were denied. Please enable Camera and Microphone permissions in application settings.")
                    .setPositiveButton(R.string.feedback_dialog_option_got_it) { _, _ ->
                        appSettingsLauncher.launch(
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", packageName, null))
                        )
                    }
                    .create()
                    .show()
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    override fun onDestroy() {
        // The helper's job is cancelled and the web view destroyed before the binding is dropped,
        // while both are still reachable.
        keyboardHelper?.heightJob?.cancel()
        binding?.webView?.destroy()
        binding = null
        super.onDestroy()
    }

    companion object {
        const val initMarker: Int = 0
        /**
         * Matched in onRequestPermissionsResult.
         */
        private const val PERMISSION_REQUEST_CODE = 1001

        /** The consultation pages; the token and the page to open go in the query. */
        const val PWA_URL = "https://www.wellness.example/teleconsultation/"
    }
}
