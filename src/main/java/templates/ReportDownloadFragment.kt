package templates

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.listeners.ClickHandler
import base.BaseFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.ConnectionStatusReceiver
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString
import databinding.ReportDownloadBinding
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream

/**
 * The s15 step of a template: the user's report (the "s15_report_url" param) is downloaded to the
 * app's files. The download button (ClickHandler kind 5) starts it, retries a failed one or resumes
 * one paused when the screen was left; a report already on the device is not fetched again.
 */
class ReportDownloadFragment : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(ReportDownloadFragment::class.java)

    var binding: ReportDownloadBinding? = null

    /** The step's params (titles, error texts). */
    val params: HashMap<String, Any> = HashMap()

    /** The report's address. */
    var reportPath: String = ""

    /** Set when the last download failed and the next tap should retry it. */
    var pendingRetry = false

    /** Set while the screen is paused in the middle of a download. */
    var downloadPaused = false

    /** Set when a paused download should go on as soon as the stopped one has ended. */
    var resumeRequested = false

    private var downloadActive = false
    private var retries = 0
    private val mainHandler = Handler(Looper.getMainLooper())

    private val reportFile: File
        get() = File(File(requireContext().filesDir, "reports"), reportPath.substringAfterLast('/').ifEmpty { "report.pdf" })

    /** Whether the whole report is already on the device. */
    val isCached: Boolean
        get() = reportPath.isNotEmpty() && reportFile.exists() && !File(reportFile.path + PART).exists()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ReportDownloadBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val act = requireActivity() as TemplateActivity
            act.templateModel?.template?.getOrNull(act.currentStep)?.params?.let { params.putAll(it) }
            reportPath = params["s15_report_url"].paramsMapToString()
            binding?.run {
                tvTitle.text = act.getScreenTitle()
                btnDownload.setOnClickListener(ClickHandler(5, this@ReportDownloadFragment, this))
            }
            showStatus()
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    override fun onPause() {
        super.onPause()
        if (downloadActive) setPaused(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** A failed download may be retried while online, three times at most. */
    fun canRetry(): Boolean = ConnectionStatusReceiver.isConnected() && retries < MAX_RETRIES

    /** Shows the progress row in place of the content while loading. */
    fun setLoading(loading: Boolean) {
        binding?.run {
            llProgressBar.visibility = if (loading) View.VISIBLE else View.GONE
            group.visibility = if (loading) View.GONE else View.VISIBLE
        }
    }

    fun setPaused(paused: Boolean) {
        downloadPaused = paused
    }

    /** Marks a download as running or ended; once ended, a requested resume starts it again. */
    fun setDownloadActive(active: Boolean) {
        downloadActive = active
        if (!active && resumeRequested && !downloadPaused) {
            resumeRequested = false
            startDownload(reportPath)
        }
    }

    /**
     * Downloads [path] into the report file on a worker thread, continuing a part left by a paused
     * download. A report already downloaded is only shown.
     */
    fun startDownload(path: String) {
        if (path.isEmpty() || downloadActive) return
        if (isCached) {
            setLoading(false)
            showStatus()
            return
        }
        val target = reportFile
        val part = File(target.path + PART)
        downloadActive = true
        Thread {
            var failed = false
            try {
                target.parentFile?.mkdirs()
                val done = part.length()
                val request = Request.Builder().url(path).apply { if (done > 0) header("Range", "bytes=$done-") }.build()
                OkHttpClient().newCall(request).execute().use { response ->
                    if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code}")
                    val append = done > 0 && response.code == 206
                    val input = response.body?.byteStream() ?: throw java.io.IOException("no body")
                    FileOutputStream(part, append).use { out ->
                        val buffer = ByteArray(8192)
                        while (!downloadPaused) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            out.write(buffer, 0, read)
                        }
                    }
                }
                // A paused download keeps its part file, to be continued from where it stopped.
                if (!downloadPaused && !part.renameTo(target)) throw java.io.IOException("cannot keep $target")
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                failed = true
            }
            mainHandler.post { onDownloadEnded(failed) }
        }.start()
    }

    private fun onDownloadEnded(failed: Boolean) {
        if (failed) {
            retries++
            pendingRetry = true
        }
        setDownloadActive(false)
        if (!downloadActive) setLoading(false)
        showStatus()
    }

    private fun showStatus() {
        val b = binding ?: return
        b.tvStatus.text = when {
            isCached -> getString(R.string.report_downloaded)
            pendingRetry -> params["s15_error_1"].paramsMapToString().ifEmpty { getString(R.string.generic_error_message) }
            else -> ""
        }
    }

    companion object {
        const val MAX_RETRIES = 3
        private const val PART = ".part"
    }
}
