package com.dorrino.b2b.components.tracker.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.dashboard2.ErrorDialogFactory
import app.tracker.TrackerRevampInitCollector
import app.tracker.TrackerRevampLaunchCollector
import com.dorrino.b2b.R
import com.dorrino.b2b.components.tracker.fragments.MoodTrackerFragmentNew
import com.dorrino.b2b.components.tracker.fragments.TrackerRevampLogsAndInsightsFragment
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.launch
import tracker.insights.TrackerRevampInsightsViewModel

/**
 * The mood tracker screen. It opens on the mood logging page, or on the logs and insights page
 * when started with "openMoodLogsPage"; the starting intent's extras (mood, source, widget flags)
 * go to that page as its arguments. While it is visible it shows the feedback prompt the insights
 * ask for and opens the screens the rating prompt sends it to.
 */
class TrackerRevampActivity : AppCompatActivity() {

    val TAG: String = LogHelper.makeLogTag("TrackerRevampActivity")

    /** The rating prompt shown when the insights ask for feedback. */
    var dialogFactory: ErrorDialogFactory? = null

    lateinit var progressState: ProgressState
        private set

    private lateinit var insightsViewModel: TrackerRevampInsightsViewModel

    /** The full-screen progress spinner over the tracker pages. */
    class ProgressState(private val spinner: View) {
        var isLoading: Boolean = false
            private set

        fun update(loading: Boolean) {
            isLoading = loading
            spinner.visibility = if (loading) View.VISIBLE else View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this)
        val container = FrameLayout(this).apply { id = R.id.tracker_revamp_container }
        root.addView(container, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val spinner = ProgressBar(this).apply { visibility = View.GONE }
        root.addView(spinner, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setContentView(root)
        progressState = ProgressState(spinner)

        val factory = ViewModelProvider(this)[ErrorDialogFactory::class.java]
        dialogFactory = factory
        insightsViewModel = ViewModelProvider(this)[TrackerRevampInsightsViewModel::class.java]

        if (savedInstanceState == null) {
            val page: Fragment = if (intent.getBooleanExtra("openMoodLogsPage", false)) {
                TrackerRevampLogsAndInsightsFragment()
            } else {
                MoodTrackerFragmentNew()
            }
            page.arguments = intent.extras?.let { Bundle(it) } ?: Bundle()
            supportFragmentManager.beginTransaction()
                .replace(R.id.tracker_revamp_container, page)
                .commit()
        }

        lifecycleScope.launch { TrackerRevampInitCollector(this@TrackerRevampActivity, insightsViewModel).collect() }
        lifecycleScope.launch { TrackerRevampLaunchCollector(this@TrackerRevampActivity, factory).collect() }
    }
}
