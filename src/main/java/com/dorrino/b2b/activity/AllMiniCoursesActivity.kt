/*
 * Shows the mini course list and its purchase buttons. onCreate inflates the binding, pads the
 * root for the status bar, logs an open event, wires the back and retry taps, and then calls
 * observeViewModel. The first call to observeViewModel gets the view model, observes its error and
 * course LiveData, and fetches; later calls only fetch again. Error events go to TorleLorErrorUtil
 * while isActive is true, and course lists go to miniCourses and the adapter. onResume hides all
 * purchase buttons, then shows at most one, chosen by subscription setting, user type,
 * verification and location.
 */
package com.dorrino.b2b.activity

import app.analytics.AnalyticsHelper
import com.dorrino.b2b.widgets.CustomActivity
import app.ui.binding2.ActivityAllMiniCoursesBinding
import torlelor.TorleLorAdapter
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dorrino.b2b.components.minicourses.MiniCoursesViewModel
import com.dorrino.b2b.model.TorleLor
import com.dorrino.b2b.persistence.LocationPersistence
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.InsetsUtils
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import kotlin.jvm.internal.FunctionAdapter

class AllMiniCoursesActivity : CustomActivity() {

    /**
     * Tag used when the setup in onCreate fails and the exception is logged.
     */
    private val logTag: String = LogHelper.makeLogTag(AllMiniCoursesActivity::class.java)
    private lateinit var courseAdapter: TorleLorAdapter
    private var binding: ActivityAllMiniCoursesBinding? = null
    lateinit var torleLorViewModel: MiniCoursesViewModel
    private lateinit var miniCourses: List<TorleLor>
    private lateinit var courseItems: ArrayList<Any>
    /**
     * Holds INITIAL_VALUE, computed on first read and then cached.
     */
    val lazyValue: Int by lazy { INITIAL_VALUE }
    val views: ArrayList<View> = ArrayList()
    /**
     * Error events are handled only while this is true; events that arrive while it is false are
     * dropped, not queued.
     */
    var isActive: Boolean = true
    /**
     * Must be registered as a field initializer, because the Activity Result API requires
     * registration before the activity is started. Each result is passed, together with this
     * activity, to FlatUtils.multipleResultAppliesListener.
     */
    val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        FlatUtils.multipleResultAppliesListener(result, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate and setContentView so the window draws behind the system
        // bars from its first layout.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        val inflatedBinding = ActivityAllMiniCoursesBinding.inflate(layoutInflater)
        binding = inflatedBinding
        setContentView(inflatedBinding.root)
        try {
            // binding was assigned just above, so this return does not fire here; the local copy
            // avoids repeated null checks.
            val binding = binding ?: return
            InsetsUtils.setAndroid15Padding(
                binding.root,
                statusBar = true
            )
            AnalyticsHelper.logEvent("all_mini_course_list_open", null)
            binding.allMiniCoursesBack.setOnClickListener {
                InsetsUtils.blinkOnTouch(it)
                onBackPressedDispatcher.onBackPressed()
            }
            InsetsUtils.setStatusBarColor(2131100546, this, true)
            // Retry: by the time this is tapped the view model already exists, so the call only
            // fetches the courses again.
            binding.mockErrorView.setOnClickListener {
                observeViewModel()
            }
            binding.errorView.isFocusable = false
            observeViewModel()
        } catch (e: Exception) {
            LogHelper.e(logTag, "Error in setting custom status bar", e)
        }
    }

    // Creates and observes the view model on first use, afterwards only reloads the courses.
    private fun observeViewModel() {
        binding?.apply {
            // This check keeps each observer registered once; without it every retry would add
            // another pair of observers, and each event would be handled repeatedly.
            if (!this@AllMiniCoursesActivity::torleLorViewModel.isInitialized) {
                torleLorViewModel =
                    ViewModelProvider(this@AllMiniCoursesActivity)[MiniCoursesViewModel::class.java]

                torleLorViewModel.errorLiveData.observe(
                    this@AllMiniCoursesActivity,
                    FunctionObserver { event ->
                        event ?: return@FunctionObserver

                        if (isActive) {
                            when (event) {
                                is MiniCoursesViewModel.Companion.Event.NoInternetEvent -> {
                                    // All three event types go to the same handler with the
                                    // binding and the activity.
                                    TorleLorErrorUtil().handleErrorOccurance(event, this@apply, this@AllMiniCoursesActivity)
                                }
                                is MiniCoursesViewModel.Companion.Event.TimeoutEvent -> {
                                    TorleLorErrorUtil().handleErrorOccurance(event, this@apply, this@AllMiniCoursesActivity)
                                }
                                is MiniCoursesViewModel.Companion.Event.UnexpectedErrorEvent -> {
                                    TorleLorErrorUtil().handleErrorOccurance(event, this@apply, this@AllMiniCoursesActivity)
                                }
                            }
                        }
                    }
                )

                torleLorViewModel.coursesLiveData.observe(
                    this@AllMiniCoursesActivity,
                    FunctionObserver { courses ->
                        if (courses != null) {
                            // Only non-null lists are kept, so a null delivery leaves the previous
                            // list on screen.
                            miniCourses = courses
                            courseAdapter.submitList(miniCourses)
                        }
                    })
                // Fetched after both observers are attached, so the first result and any error
                // reach them.
                torleLorViewModel.fetchMiniCourses()
            } else {
                torleLorViewModel.fetchMiniCourses()
            }
        }
    }

    // Adapts a Kotlin function to a LiveData observer.
    private class FunctionObserver<T>(private val action: (T?) -> Unit) :
        Observer<T>, FunctionAdapter {
        override fun onChanged(value: T) {
            action(value)
        }

        override fun equals(other: Any?): Boolean {
            // Two wrappers of the same function compare equal, so a fresh wrapper around the same
            // lambda matches a registered observer.
            return other is Observer<*> && other is FunctionAdapter && action == other.getFunctionDelegate()
        }

        override fun hashCode(): Int {
            // Follows the wrapped function, as equals does, to keep the equals and hashCode
            // contract.
            return action.hashCode()
        }

        override fun getFunctionDelegate(): Function<*> {
            return action
        }
    }


    companion object {
        const val INITIAL_VALUE = 0
    }


    override fun onResume() {
        super.onResume()
        val binding = binding ?: return
        // All four buttons are hidden first, so each resume starts from none shown and at most one
        // becomes visible. btnbuycouponwp and btnSubscribeWp stay hidden on every path here.
        binding.btnbuycoupon.apply {
            visibility = View.GONE
            binding.btnSubscribe.visibility = View.GONE
            binding.btnbuycouponwp.visibility = View.GONE
            binding.btnSubscribeWp.visibility = View.GONE
            // Purchase options are offered only to patients or unverified users while subscriptions are off.
            if (!SubscriptionPersistence.subscriptionEnabled) {
                // A verified user whose type is not patient sees no button. A verified patient, or
                // any unverified user, sees one.
                if (SessionManager.getInstance()
                        .getStringValue("userType") == "patient" || !SessionManager.getInstance()
                        .getBooleanValue("is_verified")
                ) {
                    // Indian users get btnbuycoupon, which opens with false. Everyone else gets
                    // btnSubscribe with its own background, which opens with true.
                    if (LocationPersistence.isIndianUser()) {
                        visibility = View.VISIBLE
                        setOnClickListener {
                            FlatUtils.openActivity(this@AllMiniCoursesActivity, false)
                        }
                    } else {
                        binding.btnSubscribe.apply {
                            visibility = View.VISIBLE
                            setBackgroundResource(2131232331)
                            setOnClickListener {
                                FlatUtils.openActivity(this@AllMiniCoursesActivity, true)
                            }
                        }
                    }
                }
            }
        }
    }

    /** The user's courses not yet started, as the list shows them. */
    var torleLorFreshList: ArrayList<TorleLor> = ArrayList()

    /** The list's adapter, made on the first delivery of courses. */
    var adapter: TorleLorAdapter? = null

    /**
     * Created on first access.
     */
    val torleLorUtils: com.dorrino.b2b.utils.TorleLorUtils by lazy { com.dorrino.b2b.utils.TorleLorUtils() }
}
