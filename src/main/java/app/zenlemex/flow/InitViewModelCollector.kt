/*
 * Turns one-shot events from a ZenleMexViewModel into navigation for a ZenleMexA3Activity. The
 * events can restart the app from its entry point, open the teleconsultation or deep-link screens,
 * swap the intro fragments, hand off to onboarding, or send a course request. collect() must run
 * in a coroutine; it sets up six parallel collectors tied to the lifecycle and suspends while the
 * activity lives. Several branches read state through activity.viewModel rather than the
 * constructor's viewModel, and a null there counts as missing data.
 */
package app.zenlemex.flow

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.assessment.ui.AssessmentFragment
import app.assessment.ui.CourseDetailsFragment
import app.zenlemex.ZenleMexIntroFragment
import app.zenlemex.ZenleMexIntroFragment2
import app.zenlemex.ZenleMexIntroRevampedSymptomsFragment
import app.zenlemex.IntroFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.DeepLinkActivationActivity
import com.dorrino.b2b.components.zenleMex.activity.ZenleMexA3Activity
import com.dorrino.b2b.components.telecommunications.activity.TelecommunicationsPWAActivity
import com.dorrino.b2b.utils.CourseApiUtil
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.withArgs
import components.dashboard.utils.OnboardingIntentFactory
import zenlemex.ZenleMexViewModel
import kotlinx.coroutines.launch
import routing.EntryRouter
import com.dorrino.b2b.utils.sendCourseApiRequest

/**
 * Collects the [ZenleMexViewModel] flows used by
 * [ZenleMexA3Activity.initViewModel] while the activity is started.
 * Each flow lives in its own `launch {}` so a long suspension in one doesn't
 * block the others.
 */
class InitViewModelCollector(
    private val viewModel: ZenleMexViewModel,
    private val activity: ZenleMexA3Activity,
) {

    suspend fun collect() {
        // repeatOnLifecycle cancels all six collectors when the activity drops below STARTED and
        // launches them again on the next start, so collection pauses while stopped; the call
        // returns only once the lifecycle is destroyed.
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Restarts the app from its entry point.
            launch {
                viewModel.versionFallback.collect {
                    activity.startActivity(
                        EntryRouter.resolveStartIntent(activity),
                    )
                    // Finishing after starting the new activity takes this screen off the back
                    // stack.
                    activity.finish()
                }
            }
            launch {
                viewModel.teleconsultationEvents.collect {
                    activity.launcher.launch(
                        Intent(activity, TelecommunicationsPWAActivity::class.java),
                    )
                }
            }
            launch {
                viewModel.redirectEvents.collect {
                    activity.startActivity(
                        Intent(activity, DeepLinkActivationActivity::class.java),
                    )
                }
            }
            launch {
                viewModel.nextScreen.collect {
                    try {
                        val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
                        // The emitted value is ignored. The screen is chosen from screenIndex as
                        // it is when the event arrives, and a null view model or index falls to
                        // the else branch.
                        val screenIndex = activity.viewModel?.screenIndex
                        val nextFragment = when (screenIndex) {
                            0 -> IntroFragment()
                            1 -> ZenleMexIntroFragment()
                            2 -> ZenleMexIntroFragment2()
                            // Example: index 3 gives the symptoms fragment with
                            // "preSelectedCourse" set to source, which may itself be null.
                            3 -> ZenleMexIntroRevampedSymptomsFragment().withArgs(
                                Bundle().apply {
                                    putString("preSelectedCourse", activity.viewModel?.source)
                                },
                            )
                            4 -> AssessmentFragment()
                            // Index 5 gets an empty argument bundle; any index outside 0..5, for
                            // example 6, gives null and ends the intro flow in onboarding.
                            5 -> CourseDetailsFragment().withArgs(Bundle())
                            else -> null
                        }
                        if (nextFragment != null) {
                            // Only the enter and exit animations are set; the two pop animations
                            // are 0, meaning none.
                            fragmentTransaction.setCustomAnimations(
                                R.anim.right_to_center,
                                R.anim.center_to_left,
                                0,
                                0,
                            )
                            // replace removes whatever fragment is in the container, and the fixed
                            // "currFrag" tag always names the screen now shown.
                            fragmentTransaction.replace(
                                R.id.a3_fl_container,
                                nextFragment,
                                "currFrag",
                            )
                            fragmentTransaction.commit()
                        } else {
                            // No screen left to show: continue with onboarding.
                            val intent = OnboardingIntentFactory().create(activity, true).apply {
                                // Incoming extras are copied first, so the three explicit extras
                                // below overwrite any keys of the same name that were passed in.
                                putExtras(activity.intent?.extras ?: Bundle())
                                putExtra("new_course_flag", true)
                                // is_new_user is true only when showIntro is exactly true; null
                                // counts as false.
                                putExtra("is_new_user", activity.viewModel?.showIntro == true)
                                putExtra("onboarding_origin", "onboarding")
                            }
                            activity.startActivity(intent)
                            activity.finish()
                        }
                    } catch (e: Exception) {
                        // Errors from building or committing the transaction, or from starting
                        // onboarding, are logged and swallowed, so this collector keeps handling
                        // later emissions.
                        LogHelper.e(activity.logTag, e)
                    }
                }
            }
            launch {
                viewModel.launchEvents.collect {
                    activity.viewModel?.isLoadingState?.value = false
                    val intent = OnboardingIntentFactory().create(activity, true).apply {
                        // a3_offering_flow is written into the extras bundle before that bundle is
                        // copied onto the intent. new_course_flag is added afterwards, so it
                        // overrides any incoming value with the same name.
                        val extras = activity.intent?.extras ?: Bundle()
                        extras.putString(
                            "a3_offering_flow",
                            activity.viewModel?.sourceKey,
                        )
                        putExtras(extras)
                        putExtra("new_course_flag", true)
                    }
                    activity.startActivity(intent)
                    activity.finish()
                }
            }
            launch {
                viewModel.mutableHomeEvents.collect {
                    // A fresh CourseApiUtil is made for each event, with the activity as its
                    // listener, so responses reach the activity's callbacks.
                    val courseApiUtil = CourseApiUtil()
                    courseApiUtil.setCourseApiListener(activity)
                    // When source is null, no request is sent.
                    activity.viewModel?.source?.let { courseApiUtil.sendCourseApiRequest(it) }
                }
            }
        }
    }
}
