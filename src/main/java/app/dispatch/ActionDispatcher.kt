// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Display
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.coroutines.DispatcherProvider2
import app.dashboard.callbacks.RecentActivitiesFragment
import app.log.PlayerLog
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.TransferParameters
import app.ui.binding2.MainScreenBinding
import app.ui.listeners2.FeedbackFragment
import app.ui.listeners2.FeedbackInputFragment
import app.ui.listeners2.FormFragment
import app.ui.listeners2.InfoFragment
import app.ui.listeners2.ProgressFragment
import app.ui.listeners2.ResultScreenFragment
import app.ui.listeners2.TemplateFragment2
import app.ui.listeners2.TutorialFragment
import androidx.appcompat.widget.PopupMenu
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TorleLorActivity
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.experiment.viewmodel.NotV4DashboardViewModel
import com.dorrino.b2b.components.minicourses.MiniCoursesViewModel
import com.dorrino.b2b.components.splash.activity.SplashScreenActivity
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.security.performSecurityCheck
import com.dorrino.b2b.utils.LogHelper
import java.io.IOException

/**
 * Shared callback object; [kind] selects which behaviour applies to [target].
 */
class ActionDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) : SuccessContinuation<Any?, Any?>,
    MediaCodecUtil.ScoreProvider<Any?>, ActivityResultCallback<Any?>, Continuation<Any?, Any?>, PopupMenu.OnMenuItemClickListener,
    DoubleFunction {

    /** Runs the action this dispatcher holds (TaggedRunnable kind 2 posts it): the target, a Runnable. */
    fun dispatch() {
        (target as Runnable).run()
    }

    /**
     * Sets frame release timing on the held VideoFrameReleaseHelper from the display's refresh
     * rate. A 60 Hz display gives a vsync duration of 1e9 / 60 = 16,666,666 ns and an offset of 80
     * percent of that, 13,333,332 ns.
     */
    fun updateRefreshRate(display: Display?) {
        val timing = target as VideoFrameReleaseHelper
        if (display != null) {
            timing.vsyncDurationNs = (1E09 / display.refreshRate).toLong()
            // Multiplying before dividing keeps the result exact. Dividing by 100 first would give
            // 166,666 * 80 = 13,333,280 ns instead of 13,333,332.
            timing.vsyncOffsetNs = timing.vsyncDurationNs * 80L / 100L
        } else {
            PlayerLog.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            // When there is no display, both fields get the same fixed negative value instead of a
            // value computed from a rate.
            timing.vsyncDurationNs = -9223372036854775807L
            timing.vsyncOffsetNs = -9223372036854775807L
        }
    }

    /**
     * Scores a codec for the held Format. It returns 0 when the codec's MIME type matches neither
     * the format's sample MIME type nor its alternative type. Otherwise it returns 1 only if the
     * codec reports the format's profile and level as supported. A null sample MIME type never
     * equals the codec's type, so in that case only the alternative can match.
     */
    override fun getScore(o: Any): Int {
        val codecInfo = o as MediaCodecInfo
        val format = target as Format
        val mimeType = format.sampleMimeType
        if (!codecInfo.mimeType.equals(mimeType) && !codecInfo.mimeType.equals(MediaCodecUtil.getAlternativeCodecMimeType(format))) return 0
        return if (codecInfo.isCodecProfileAndLevelSupported(format, false)) 1 else 0
    }

    /**
     * Uses the held TransferParameters to solve y = (a·x + b)^gamma + e for x on the upper segment
     * and y = c·x + f on the lower segment. It compares the input with d multiplied by c to pick
     * the segment. Example: with a = 1, b = 0, gamma = 2, e = 0, c = 1 and d = 0, an input of 4
     * gives (sqrt(4) − 0) / 1 = 2.
     */
    override fun invoke(d: Double): Double {
        val spec = target as TransferParameters
        val scale = spec.a
        val threshold = spec.d
        val linearSlope = spec.c
        // Power segment at or above the threshold, linear segment below it.
        return if (d >= threshold * linearSlope) (Math.pow(d - spec.e, 1.0 / spec.gamma) - spec.b) / scale else (d - spec.f) / linearSlope
    }

    /**
     * With kind 0, it builds an integrity token request from the provider's cloud project number
     * and the nonce in the response, then returns the token task. Any other kind ignores the input
     * and returns an already completed task holding the target fetch response. A target that does
     * not match its kind throws ClassCastException at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun then(o: Any?): Task<Any?> {
        when (kind) {
            0 -> {
                val nonceResponse = o as NonceResponse
                val provider = target as IntegrityTokenProvider
                val request = IntegrityTokenRequest.builder()
                    .setCloudProjectNumber(provider.cloudProjectNumber.toLong()).setNonce(nonceResponse.nonce).build()
                return provider.integrityManager.requestIntegrityToken(request) as Task<Any?>
            }
            else -> {
                return Tasks.forResult<Any?>(target as ConfigFetchHandler.FetchResponse)
            }
        }
    }

    /**
     * Reads a registration bundle from the finished task; getResult rethrows any IOException the
     * task failed with. A registration_id comes first, then an unregistered value. The error key
     * is checked only when both are missing: "RST" becomes INSTANCE_ID_RESET, and any other error
     * text becomes the exception message. A missing bundle, or one with none of these keys, ends
     * in SERVICE_NOT_AVAILABLE.
     */
    override fun then(task: Task<Any?>): Any? {
        val result = task.getResult(IOException::class.java) as Bundle?
        if (result == null) {
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
        var string = result.getString("registration_id")
        if (string == null) {
            string = result.getString("unregistered")
            if (string == null) {
                val error = result.getString("error")
                if ("RST" == error) {
                    throw IOException("INSTANCE_ID_RESET")
                }
                if (error != null) {
                    throw IOException(error)
                }
                // The new Throwable is passed only so the warning records a stack trace.
                Log.w("FirebaseMessaging", "Unexpected response: $result", Throwable())
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
        }
        return string
    }

    /**
     * Kinds 3 and 6 catch and log every exception, so a failure never leaves the result callback.
     * Any kind other than 3, 4 and 6 is handled as the splash screen case.
     */
    override fun onActivityResult(o: Any?) {
        when (kind) {
            3 -> {
                val fragment = target as RecentActivitiesFragment
                try {
                    (fragment.notV4ViewModelLazy.value as NotV4DashboardViewModel).fetchRecent()
                    return
                } catch (e: Exception) {
                    LogHelper.e(fragment.logTag, e)
                    return
                }
            }
            4 -> (target as (ActivityResult) -> Unit).invoke(o as ActivityResult)
            6 -> {
                val result = o as ActivityResult
                val activity = target as TorleLorActivity
                try {
                    // The free-feature flag is written only while it is still false and no
                    // subscription is enabled. Once set, later results skip the write.
                    if (!ApplicationPersistence.getInstance().getBooleanValue("free_feature_torlelor", false) &&
                        !SubscriptionPersistence.getSubscriptionEnabled()) {
                        ApplicationPersistence.getInstance().setBooleanValue("free_feature_torlelor", true)
                    }
                    val viewModel: MiniCoursesViewModel = activity.torleLorViewModel
                    val domain: String = activity.torleLorDomain
                    viewModel.loadMiniCourses(domain)
                    // A result code of -1 is RESULT_OK. Mini courses have already been reloaded by
                    // this point, whatever the result. The screen unlocks only when the returned
                    // intent also has purchase_successful set to true.
                    if (result.resultCode == -1) {
                        val data: Intent? = result.data
                        if (data != null && data.getBooleanExtra("purchase_successful", false)) {
                            activity.isLocked = false
                            activity.onPurchaseCompleted()
                            val binding: MainScreenBinding? = activity.binding
                            if (binding != null) {
                                val actionButton: TextView? = binding.actionButton
                                if (actionButton != null) {
                                    actionButton.setText(activity.getString(2132018464))
                                }
                            }
                        }
                    }
                    // The refresh runs for every result code. An exception in an earlier step
                    // skips it, because the catch logs and returns.
                    activity.refreshScreen()
                    return
                } catch (e2: Exception) {
                    LogHelper.e(activity.logTag, e2)
                    return
                }
            }
            else -> {
                val result = o as ActivityResult
                val activity = target as SplashScreenActivity
                // On RESULT_OK, the security check runs in the view model's scope on
                // DispatcherProvider2.instance, so it is cancelled when the view model is cleared.
                // A null view model means nothing happens. Any other result shows a short toast
                // and finishes the activity.
                if (result.resultCode == -1) {
                    val viewModel = activity.securityViewModel
                    if (viewModel != null) {
                        val scope = viewModel.viewModelScope
                        scope.launch(DispatcherProvider2.instance) { performSecurityCheck(viewModel) }
                    }
                } else {
                    Toast.makeText(activity, activity.getString(2132017524), Toast.LENGTH_SHORT).show()
                    activity.finish()
                }
            }
        }
    }

    /**
     * Each kind handles only the take_survey item, replacing the fragment in the hosting
     * TemplateActivity and returning true. Returning false leaves every other item unhandled. The
     * host must be a TemplateActivity, or the cast throws.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            7 -> {
                val fragment = target as ResultScreenFragment
                if (item.itemId == R.id.take_survey) {
                    (fragment.activity as TemplateActivity).replaceFragment(InfoFragment())
                    return true
                }
                return false
            }
            8 -> {
                val fragment = target as FeedbackFragment
                if (item.itemId == R.id.take_survey) {
                    (fragment.activity as TemplateActivity).screenValues.put("s145_user_list", fragment.userList)
                    fragment.saveUserList()
                    (fragment.activity as TemplateActivity).replaceFragment(TemplateFragment2())
                    return true
                }
                return false
            }
            9 -> {
                val fragment = target as FormFragment
                if (item.itemId == R.id.take_survey) {
                    (fragment.activity as TemplateActivity).replaceFragment(TutorialFragment())
                    return true
                }
                return false
            }
            else -> {
                val fragment = target as FeedbackInputFragment
                if (item.itemId == R.id.take_survey) {
                    // The responses are saved first, while this fragment is still the one shown,
                    // and only then is it replaced.
                    fragment.saveResponses()
                    (fragment.activity as TemplateActivity).replaceFragment(ProgressFragment())
                    return true
                }
                return false
            }
        }
    }
}
