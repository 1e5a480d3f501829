/*
 * Shows a vertical list of resources passed in through the launching Intent, with the current
 * course's open-day resources first and unread ones ahead of read ones, and reports back whether
 * all of them are done. onCreate inflates the layout, applies insets, builds the view model and
 * then calls handleIntentExtras. That method reads the list, fills the RecyclerView through
 * setupAdapter and orderResources, may open one resource straight away, logs an analytics event
 * and wires the back button. The system back, the back button and the adapter's callback each set
 * RESULT_OK with a "resourcesComplete" flag.
 */
package com.dorrino.b2b.components.raldaNix.experiment.activities

import S9.ActivityPlanResourcesBinding
import app.library.adapter.RaldaNixFragment
import library.viewmodel.LibraryRepository
import library.viewmodel.LibraryResourcesViewModel
import library.viewmodel.LibraryResourcesViewModelFactory
import com.dorrino.b2b.R
import com.dorrino.b2b.model.Course
import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.CourseUtil
import com.dorrino.b2b.utils.DebouncedOnClickListener
import com.dorrino.b2b.utils.InsetType
import com.dorrino.b2b.utils.InsetsUtils
import com.dorrino.b2b.utils.LogHelper
import app.analytics.AnalyticsHelper
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import java.io.Serializable

class PlanResourcesActivity : AppCompatActivity() {
    internal var binding: ActivityPlanResourcesBinding? = null
    private var viewModel: LibraryResourcesViewModel? = null
    private var course: Course? = null
    private val logTag = LogHelper.makeLogTag("PlanResourcesActivity")
    /**
     * Holds the last list read from the Intent; stays empty when the Intent has no "raldaNixList"
     * extra.
     */
    internal var raldaNixList = arrayListOf<RaldaNixModel>()
    private val courseUtil = lazy { CourseUtil }

    // ActivityResultLauncher for the RaldaNixArticleExperimentActivity
    internal val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivityPlanResourcesBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // Read once here; orderResources compares against this course's open day, so a later
        // course change is not seen by this screen.
        course = courseUtil.value.getCurrentCourse()

        binding?.apply {
            // The root takes no padding and passes the insets on to the title and the list.
            InsetsUtils.setAndroid15Padding(root, consumeInsets = false)
            InsetsUtils.setAndroid15Padding(titleView, listOf(InsetType.InsetTop))
            InsetsUtils.setAndroid15Padding(recyclerView, listOf(InsetType.InsetBottom))
            recyclerView.layoutManager = LinearLayoutManager(this@PlanResourcesActivity, LinearLayoutManager.VERTICAL, false)

            // custom status bar
            try {
                InsetsUtils.setStatusBarColor(R.color.white, this@PlanResourcesActivity, isLight = true)
            } catch (e: Exception) {
                LogHelper.e(logTag, "Error in setting custom status bar", e)
            }

            try {
                val repository = LibraryRepository()
                val factory = LibraryResourcesViewModelFactory(repository, application)
                viewModel = ViewModelProvider(this@PlanResourcesActivity, factory)[LibraryResourcesViewModel::class.java]

                // Runs only if the view model was built; if that step throws, no list, analytics
                // event or back-button listener is set up.
                handleIntentExtras()
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }

        onBackPressedDispatcher.addCallback(this@PlanResourcesActivity, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val returnIntent = Intent().apply {
                    // True only when the adapter is a RaldaNixFragment whose remaining count is
                    // zero; with no adapter, null == 0 gives false.
                    val resourcesComplete = (binding?.recyclerView?.adapter as? RaldaNixFragment)?.remaining == 0
                    putExtra("resourcesComplete", resourcesComplete)
                }
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            }
        })
    }

    internal fun orderResources(list: ArrayList<RaldaNixModel>): ArrayList<RaldaNixModel> {
        val day1List = arrayListOf<RaldaNixModel>()
        val otherDaysList = arrayListOf<RaldaNixModel>()
        val finalList = arrayListOf<RaldaNixModel>()

        val postsRead = FirebaseSingleton.user?.postsRead

        // Separate the resources of the course's open day from the others, walking the list backwards
        list.asReversed().forEach { resource ->
            if (resource != null) {
                // A resource joins the first group only when its day equals the open day converted
                // to Int; every other resource, including all of them when there is no current
                // course, goes to the second group.
                if (resource.day == course?.getCourseOpenDay()?.toInt()) {
                    day1List.add(resource)
                } else {
                    otherDaysList.add(resource)
                }
            }
        }

        // Sort the open day's resources so unread ones come first
        if (day1List.size > 1) {
            // The key is false for unread and true for read, so unread comes first; if postsRead
            // is null every key is null and the stable sort keeps the reversed order. Example:
            // input [A(open day), B(day 2), C(open day)] reversed is C, B, A, giving [C, A] and
            // [B]; with C read and A unread the result is [A, C, B].
            day1List.sortWith(compareBy<RaldaNixModel> { resource ->
                postsRead?.any { it.postId == resource.id }
            })
        }

        // Combine the lists: open day's resources first, then the rest
        finalList.addAll(day1List)
        finalList.addAll(otherDaysList)
        return finalList
    }

    private fun handleIntentExtras() {
        try {
            binding?.apply {
                // From API 33 the typed getSerializableExtra is used; older versions fall back to
                // the untyped call with a cast.
                val list = if (Build.VERSION.SDK_INT >= 33) intent.getSerializableExtra("raldaNixList", ArrayList::class.java) as ArrayList<RaldaNixModel>? else intent.getSerializableExtra("raldaNixList") as? ArrayList<RaldaNixModel>

                if (list != null) {
                    raldaNixList = list
                    setupAdapter(list)
                }

                // Open the resource directly when the list page is not to be shown
                val showPage = intent.getBooleanExtra("showPage", true)
                // The list is still set up first, so it is shown when the launched article screen
                // returns; the launcher's result callback does nothing.
                if (!showPage) {
                    resultLauncher.launch(
                        Intent(this@PlanResourcesActivity, RaldaNixArticleExperimentActivity::class.java).putExtras(Bundle().apply {
                            // Passes on the Intent's "model" extra, which may be null if absent.
                            putSerializable("model", if (Build.VERSION.SDK_INT >= 33) intent.getSerializableExtra("model", Serializable::class.java) else intent.getSerializableExtra("model") as? Serializable)
                        })
                    )
                }

                // Analytics
                AnalyticsHelper.logEvent("cm_list", Bundle().apply {
                    putString("course", FirebaseSingleton.user?.currentCourseName)
                    // Logs true only when the extra is present and set to true; in every other
                    // case it logs false.
                    if (intent.hasExtra("isOnboarding") && intent.getBooleanExtra("isOnboarding", false)) putBoolean("isOnboarding", true)
                    else putBoolean("isOnboarding", false)
                    // "source" is added to the event only when the Intent carries it.
                    intent.getStringExtra("source")?.let { putString("source", it) }
                })

                // Gives the same result as the system back callback, wrapped so rapid repeated
                // taps are debounced.
                backButton.setOnClickListener(DebouncedOnClickListener.wrap {
                    setResult(RESULT_OK, Intent().putExtra("resourcesComplete", (recyclerView.adapter as? RaldaNixFragment)?.remaining == 0))
                    finish()
                })
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    private fun setupAdapter(list: ArrayList<RaldaNixModel>) {
        try {
            binding?.apply {
                if (recyclerView.adapter == null) {
                    // The adapter gets both the list as passed and its ordered copy; its callback
                    // sets the result each time it fires, so the current completion state is
                    // already set if the activity ends some other way.
                    recyclerView.adapter = RaldaNixFragment(list, orderResources(list), this@PlanResourcesActivity, true, {
                        val returnIntent = Intent().apply {
                            putExtra("resourcesComplete", (recyclerView.adapter as? RaldaNixFragment)?.remaining == 0)
                        }
                        setResult(RESULT_OK, returnIntent)
                    })
                } else {
                    if (recyclerView.adapter is RaldaNixFragment) {
                        (recyclerView.adapter as RaldaNixFragment).apply {
                            // Later calls keep the existing adapter and replace only its ordered
                            // items, then redraw the whole list.
                            newItems = orderResources(list)
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /** The screen's view model; null until onCreate has made it. */
    internal val libraryResourcesViewModel: LibraryResourcesViewModel?
        get() = viewModel
}
