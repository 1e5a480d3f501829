/*
 * Screen that requests recommended activities for the current user's course and hands goal ids
 * back to its caller on close. onCreate inflates the binding, applies edge-to-edge insets and
 * builds the view model through a factory. It then shows the offsets view until the view model's
 * LiveData emits. finish always returns RESULT_OK with goalIds attached.
 */
package com.dorrino.b2b.components.zendeNor.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dorrino.b2b.R
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.InsetType
import com.dorrino.b2b.utils.InsetsUtils
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity
import app.zendenor.RecommendedActivityRepository
import zendenor.RecommendedActivityViewModel
import zendenor.RecommendedActivityViewModelFactory

class ZendeNorExperimentActivity : AppCompatActivity() {
    var binding: ZendeNorExperimentBinding? = null
    /**
     * Registered as a field initializer because launchers must be registered before the activity
     * starts; its callback ignores results.
     */
    private val resultLauncher = registerForActivityResult(StartActivityForResult()) {
    }
    /**
     * trackedGoalIds exposes this same list, so items added through it are what finish returns.
     */
    private val goalIds = arrayListOf<String>()
    override fun finish() {
        val intent = Intent().apply {
            putExtra("updateGoalIdList", goalIds)
        }
        // Set before super.finish so the caller receives it, even when the list is empty.
        setResult(RESULT_OK, intent)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ZendeNorExperimentBinding.inflate(layoutInflater, null, false)
        InsetsUtils.setStatusBarColor(R.color.bg_color, this, true)
        setContentView(binding?.root)
        binding?.root?.let { root -> InsetsUtils.setAndroid15Padding(root, listOf(InsetType.InsetTop)) }
        val factory = RecommendedActivityViewModelFactory(this.application, RecommendedActivityRepository(0))
        val viewModel = ViewModelProvider(this, factory).get(RecommendedActivityViewModel::class.java)
        viewModel.zendeNorLiveData.observe(this) {
            binding?.offsets?.visibility = View.GONE

        }
        // Shown after the observer is attached and before the fetch, so it stays visible until the
        // first emission hides it.
        binding?.offsets?.visibility = View.VISIBLE
        val currentUser = FirebaseSingleton.user?.currentCourseName
        viewModel.fetchZendeNor(currentUser, false)
    }

    /** The launcher the recommended activities' playback screen is opened with. */
    val playbackLauncher get() = resultLauncher

    /** The ids of the goals tracked from this screen, handed back when it closes. */
    internal val trackedGoalIds: ArrayList<String>
        get() = goalIds
}
