/*
 * Handles the reply to a course reset request started from InitialAssessmentSelfCareFragment, and
 * changes that fragment's fields and its SelfCareResultBinding views. A successful response covers
 * the content with the overlay, marks the reset as done and replays the main animation, so the
 * fragment's animationListener checks the plan again. An unsuccessful response and a transport
 * failure both go to showResetFailure. Both callbacks clear the loading flag and run inside
 * logError.
 */
package app.assessment.ui

import android.view.View
import android.widget.Toast
import com.dorrino.b2b.R
import com.dorrino.b2b.network.model.CourseResetResult
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.logError
import retrofit2.Call
import retrofit2.Response
import java.util.Locale

class CourseResetCallback(
    private val fragment: InitialAssessmentSelfCareFragment,
    private val binding: SelfCareResultBinding
) : CustomRetrofitCallback<CourseResetResult> {

    override fun onResponse(
        call: Call<CourseResetResult>,
        response: Response<CourseResetResult>
    ) {
        logError(fragment.logTag, "Error in plan retry") {
            super.onResponse(call, response)
            fragment.loading = false
            if (response.isSuccessful) {
                binding.loadingDots.visibility = View.GONE
                binding.backButton.text = fragment.getString(R.string.okay).uppercase(Locale.ENGLISH)
                binding.overlay.apply {
                    visibility = View.VISIBLE
                    // Alpha goes back to 1 because updateResultView faded this overlay to 0. A
                    // later result view then fades it out again from full opacity.
                    alpha = 1f
                }
                binding.contentLayout.visibility = View.INVISIBLE
                fragment.planResetDone = true
                // The counter restarts, so the check gets five new plays. Because planResetDone is
                // now true, five plays without a second plan end the activity instead of showing
                // the failure view.
                fragment.playCount = 0
                // Both listeners are cleared, so neither button does anything while the animation
                // replays.
                binding.continueButton.setOnClickListener(null)
                binding.backButton.setOnClickListener(null)
                binding.mainAnimation.addAnimatorListener(fragment.animationListener)
                binding.mainAnimation.playAnimation()
            } else {
                showResetFailure()
            }
        }
    }

    override fun onFailure(call: Call<CourseResetResult>, t: Throwable) {
        logError(
            fragment.logTag,
            "Error in plan retry"
        ) {
            // The same as a failed response, and the retry can start again.
            fragment.loading = false
            showResetFailure()
        }
    }

    /** Hides the loader, puts OKAY on the button and tells the user the reset failed. */
    private fun showResetFailure() {
        binding.loadingDots.visibility = View.GONE
        binding.backButton.text = fragment.getString(R.string.okay).uppercase(Locale.ENGLISH)
        Toast.makeText(
            fragment.requireActivity(),
            fragment.getString(R.string.lp_unmatched_failure_popup_msg),
            Toast.LENGTH_SHORT
        ).show()
    }
}
