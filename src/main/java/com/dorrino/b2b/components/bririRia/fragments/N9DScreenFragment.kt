/*
 * Shows a dynamic activity's N9D step. It reads the screen data that the shared ActivityViewModel
 * holds for this slug and position, fills the heading, title and description, and enables the call
 * to action at once. When the data names an animation URL, showAnimation plays the file of the
 * same name from the app's files directory. Otherwise it registers a local broadcast receiver and
 * enqueues the asset download worker, and the receiver turns each broadcast into a download
 * status. onDestroyView unregisters that receiver and drops the binding, so a later
 * loadLottieFromFile finds no view and returns.
 */
package com.dorrino.b2b.components.bririRia.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.bririria.viewmodel.ActivityViewModel
import app.callbacks2.CallbackLambda
import com.dorrino.b2b.components.assetDownloader.DynamicActivityAssetWorkManager
import com.dorrino.b2b.components.bririRia.data.AssetDownloadStatusModel
import com.dorrino.b2b.components.bririRia.data.DownloadStatus
import com.dorrino.b2b.utils.LogHelper
import screens.BaseScreenFragment
import java.io.File

/**
 * The N9D step of a dynamic activity: a title and text with an animation ("lottie_url"). The
 * animation plays from the app's files once downloaded; when it is not there yet the download
 * worker fetches it and the download broadcast hands the file's status to
 * CallbackLambda(5, this, fileName), which plays it once COMPLETED.
 */
class N9DScreenFragment : BaseScreenFragment() {

    val logTag: String = LogHelper.makeLogTag("N9DScreenFragment")

    val viewModel: ActivityViewModel by activityViewModels()

    var binding: N9DScreenBinding? = null

    private var downloadReceiver: BroadcastReceiver? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = N9DScreenBinding.inflate(inflater)
        binding = view
        return view.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screenData = viewModel.getScreenData(
                slug = arguments?.getString("slug"),
                position = arguments?.getInt("position", -1)
            )
            presenter?.setHeading(screenData?.get("heading") as? String)
            binding?.titleText?.text = screenData?.get("title") as? String
            binding?.descriptionText?.text = screenData?.get("description") as? String
            presenter?.setCtaEnabled(true)
            val url = screenData?.get("lottie_url") as? String
            // A null, empty or blank URL leaves the animation view GONE, so only the texts show.
            if (!url.isNullOrBlank()) showAnimation(url)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /** Plays the animation of [url] from the app's files, downloading it first when missing. */
    private fun showAnimation(url: String) {
        // The file is stored under the URL's last path segment, so "a/b/intro.json" gives
        // "intro.json"; a URL without '/' is used whole.
        val fileName = url.substringAfterLast('/')
        if (File(requireContext().filesDir, fileName).exists()) {
            loadLottieFromFile(fileName)
            return
        }
        val onStatus = CallbackLambda(5, this, fileName)
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Broadcasts without a file name are ignored, and a missing status flag counts as
                // FAILED.
                val name = intent.getStringExtra("asset_file_name") ?: return
                val done = intent.getBooleanExtra("asset_file_download_status", false)
                onStatus(arrayListOf(AssetDownloadStatusModel(name, if (done) DownloadStatus.COMPLETED else DownloadStatus.FAILED)))
            }
        }
        // Kept so onDestroyView can unregister the receiver when the view goes away.
        downloadReceiver = receiver
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(receiver, IntentFilter("com.dorrino.b2b.assetFileDownloadBroadcast"))
        // The worker takes a list of URLs; this step passes only its own one.
        val request = OneTimeWorkRequest.Builder(DynamicActivityAssetWorkManager::class.java)
            .setInputData(workDataOf("downloadUrlList" to arrayOf(url)))
            .build()
        WorkManager.getInstance(requireContext().applicationContext).enqueue(request)
    }

    /** Plays the animation saved as [fileName] in the app's files. */
    fun loadLottieFromFile(fileName: String) {
        val lottieView = binding?.lottieView ?: return
        try {
            val file = File(requireContext().filesDir, fileName)
            lottieView.setAnimation(file.inputStream(), fileName)
            lottieView.visibility = View.VISIBLE
            lottieView.playAnimation()
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * The call to action is enabled from the start and moves straight to the next screen.
     */
    override fun onButton1Click() {
        presenter?.goToNextScreen(true)
    }

    override fun onDestroyView() {
        downloadReceiver?.let { LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(it) }
        downloadReceiver = null
        binding?.lottieView?.cancelAnimation()
        binding = null
        super.onDestroyView()
    }
}
