package com.dorrino.b2b.components.raldaNix.experiment.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.raldanix.RaldaNixFragment
import app.ui.binding2.MotionChipBinding
import com.dorrino.b2b.model.RaldaNixModel

/**
 * The learning hub's list of posts (opened with the "model" extra): its fragment reads the list
 * from here; an article opened while it loads waits as the pending article.
 */
class RaldaNixExperimentActivity : AppCompatActivity() {
    /** The list screen's views (the posts list, filter chips and the empty state); null until bound. */
    var binding: MotionChipBinding? = null
    var raldaNixList: ArrayList<RaldaNixModel>? = null
    var hasPendingArticle = false
    var pendingArticle: RaldaNixModel? = null
    var searchActive = false
    var actionTriggered = false
    val searchFragment: Fragment by lazy { RaldaNixFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        raldaNixList = intent.getSerializableExtra("list") as? ArrayList<RaldaNixModel>
    }

    /** Leaves the search: its screen is taken off and the list shows again. */
    fun closeSearch() {
        searchActive = false
        if (searchFragment.isAdded) {
            supportFragmentManager.beginTransaction().remove(searchFragment).commitAllowingStateLoss()
        }
    }
}
