package app.dashboard2

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.RatingBar
import androidx.lifecycle.AndroidViewModel
import app.ui.binding2.CardGridBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.LogHelper
import com.google.android.play.core.review.ReviewManagerFactory
import feedback.FeedbackType
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The dashboard's rating prompt: the star the user picked, the Play review a high rating opens,
 * the thank-you a low one gets, and the screens the dashboard is sent to.
 */
class ErrorDialogFactory(application: Application) : AndroidViewModel(application) {

    val logTag: String = LogHelper.makeLogTag("ErrorDialogFactory")

    /** The star picked in the prompt (1 to 5); 0 until one is picked. */
    var rating = 0
    var ratingCount = 0

    /** Screens the dashboard opens as they are emitted. */
    val navigationEvent = MutableSharedFlow<Intent>()

    fun context(): Context = getApplication<Application>().applicationContext

    /** Records [star] as the picked rating. */
    fun handleSelection(star: Int, binding: CardGridBinding, activity: Activity) {
        rating = star
        ratingCount = star
    }

    /** A rating of 4 or 5 asks Play for its in-app review. */
    fun submitRating(activity: Activity, ratingCount: Int) {
        if (ratingCount < 4) return
        val reviewManager = ReviewManagerFactory.create(activity)
        reviewManager.requestReviewFlow().addOnCompleteListener(PlayReviewCompleteListener(reviewManager, activity, this))
    }

    fun showThankYou(inflater: LayoutInflater, activity: Activity) {
        AlertDialog.Builder(activity)
            .setMessage(R.string.thank_you_feedback)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * The star prompt shown after [trigger] (any trigger gets the same prompt): the user picks 1 to 5 stars; on submit a 4 or 5 asks
     * Play for its review and a lower rating gets the thank-you.
     */
    fun create(trigger: FeedbackType, inflater: LayoutInflater, activity: Activity): Dialog {
        val stars = RatingBar(activity).apply {
            numStars = 5
            stepSize = 1f
            setOnRatingBarChangeListener { _, value, fromUser ->
                if (fromUser) {
                    this@ErrorDialogFactory.rating = value.toInt()
                    ratingCount = value.toInt()
                }
            }
        }
        return AlertDialog.Builder(activity)
            .setTitle(R.string.rating_popup_title)
            .setView(stars)
            .setPositiveButton(R.string.submit) { _, _ ->
                if (rating >= 4) submitRating(activity, rating) else showThankYou(inflater, activity)
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }

    /** The side menu's rating entry: the same star prompt, shown at once. */
    fun showMenuDialog(inflater: LayoutInflater, activity: Activity) {
        create(FeedbackType.PLAN_SECOND_ACTIVITY_ENGAGED, inflater, activity).show()
    }
}
