package com.dorrino.b2b.components.zendeNor.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.recommended.audio.RecommendedActivityDetailFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.components.zendeNor.model.RecommendedActivityModel
import com.dorrino.b2b.utils.LogHelper

/**
 * Plays one recommended activity, the "model" extra (a RecommendedActivityModel), opened from the
 * dashboard, library and goals with a "source" extra. Its fragments report goal clicks and
 * completions here; the goal ids touched go back to the caller under "updateGoalIdList", as in
 * ZendeNorExperimentActivity.
 */
class ZendeNorPlaybackActivity : AppCompatActivity() {
    val logTag = "ZendeNorPlaybackActivity"

    /** The loader shown while the view model works (set and shown by the view model's observer). */
    var loadingDialog: Dialog? = null

    var model: RecommendedActivityModel? = null
    var source: String? = null
    private val goalIds = arrayListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        model = intent.getSerializableExtra("model") as? RecommendedActivityModel
        source = intent.getStringExtra("source")
        val container = FrameLayout(this).apply { id = R.id.fragment_container }
        setContentView(container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, RecommendedActivityDetailFragment())
                .commit()
        }
    }

    /** The goal of the played activity was tapped: remembered so the caller refreshes it. */
    fun onGoalClick(goalId: String?) = addGoal(goalId)

    /** A goal was opened from the activity's screen. */
    fun openGoal(goalId: String?) = addGoal(goalId)

    /** The activity was played to its end. */
    fun onActivityCompleted(goalId: String?) {
        addGoal(goalId)
        finish()
    }

    /** The activity was marked complete by its last screen. */
    fun completeActivity(goalId: String?) = onActivityCompleted(goalId)

    private fun addGoal(goalId: String?) {
        if (!goalId.isNullOrEmpty() && goalId !in goalIds) {
            goalIds.add(goalId)
            LogHelper.i(logTag, "goal updated: $goalId")
        }
    }

    override fun finish() {
        setResult(RESULT_OK, Intent().putExtra("updateGoalIdList", goalIds))
        super.finish()
    }

    override fun onDestroy() {
        loadingDialog?.dismiss()
        super.onDestroy()
    }
}
