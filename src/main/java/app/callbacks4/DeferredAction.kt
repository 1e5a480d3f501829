/*
 * Runs one of four deferred UI actions chosen by kind from three untyped captured values:
 * forwarding a prompt CTA click to a debounce function, saving the current mood entry, showing an
 * image in a full-screen dialog, or launching a reflection-data fetch. invoke casts first, second
 * and third to the types its branch expects, so a creator must pass them in the order and types
 * that branch reads. A wrong kind or value fails with a ClassCastException only when the action
 * runs. Nothing is cached between calls; each call re-reads the captured objects.
 */
package app.callbacks4

import android.app.Dialog
import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.activities.MultiTrackerViewModel
import app.bririria.viewmodel.DialogBitmapCallback
import app.bririria.viewmodel.DialogBitmapCallbackAlt
import app.bririria.viewmodel.ExitPopupClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.util.Executors
import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.components.multiTracker.model.MultiTrackerModel
import com.dorrino.b2b.components.tracker.fragments.MoodTrackerFragmentNew
import com.dorrino.b2b.model.CustomDate
import goals.revamp.coroutines.FetchReflectionData
import kotlinx.coroutines.launch
import prompt.PromptModel
import tracker.MoodTrackerViewModel
import java.util.concurrent.Executor

// One shared callback class; `kind` selects which captured action runs.
class DeferredAction(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                // The click is not run here: it is wrapped in a CtaClickAction and handed to the
                // debounce function, which then decides whether and when onCtaClick runs.
                val debouncedClick = first as (Any?) -> Unit
                val onCtaClick = second as () -> Unit
                val model = third as PromptModel
                debouncedClick(CtaClickAction(0, onCtaClick, model))
            }
            1 -> {
                val multiTrackerViewModel = first as MultiTrackerViewModel
                val moodViewModel = second as MoodTrackerViewModel
                val fragment: Fragment = third as MoodTrackerFragmentNew
                // While loading is true the tap is dropped silently, with no save and no toast.
                if (!multiTrackerViewModel.loading.value) {
                    val uid = FirebaseAuth.getInstance().uid
                    val shouldTrack = moodViewModel.moodState
                    var trackerModel: MultiTrackerModel? = null
                    // A model is built only when moodState holds a non-zero mood id in first and
                    // true in second; otherwise trackerModel stays null and the error toast below
                    // is shown.
                    if (shouldTrack.value.first != 0 && shouldTrack.value.second) {
                        val calendar = moodViewModel.calendar
                        // Stores the chosen time in whole seconds, e.g. 90500 ms becomes 90,
                        // together with the mood id, on the mood view model before saving.
                        moodViewModel.lastMoodTime = calendar.timeInMillis / 1000
                        moodViewModel.lastMoodId = shouldTrack.value.first
                        val moodId = shouldTrack.value.first
                        val firstList = ArrayList<String>()
                        val secondList = ArrayList<String>()
                        // Copying into new lists keeps later changes to the view model's
                        // collections out of the saved model.
                        val activityGroups = ArrayList(moodViewModel.activityGroupNames)
                        val moodText = moodViewModel.moodDetailsLiveData.value.annotatedString.text
                        // A blank note, empty or whitespace only, is stored as null.
                        val note = if (!moodText.isBlank()) moodText else null
                        val emotionGroups = ArrayList(moodViewModel.emotionGroups.value)
                        val timeInMillis = calendar.timeInMillis
                        val key = moodViewModel.dateFormatter.formatMillis(timeInMillis, "yyyy-MM-dd")
                        trackerModel = MultiTrackerModel(
                            moodId,
                            firstList,
                            secondList,
                            activityGroups,
                            note,
                            emotionGroups,
                            key,
                        )
                        // The same calendar instant is attached again as a CustomDate after
                        // construction, alongside the yyyy-MM-dd key.
                        val date = CustomDate()
                        date.time = calendar.timeInMillis
                        trackerModel.date = date
                    }
                    // A missing signed-in user and an unbuilt model both end in the same generic
                    // toast; 0 is the short toast duration.
                    if (uid != null && trackerModel != null) {
                        multiTrackerViewModel.addMoodTrack(uid, trackerModel, moodViewModel.trackExtras)
                    } else {
                        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.something_went_wrong), 0).show()
                    }
                }
            }
            2 -> {
                // Shows second as a URL or, when it is null or empty, third as a bitmap in a
                // full-screen dialog; Glide fills the dialog through the callback targets, so the
                // image may appear after show is called.
                val fragment = first as Fragment
                val placeholderOptions = RequestOptions().fitCenter()
                val dialog = Dialog(fragment.requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                dialog.setContentView(R.layout.dialog_image_view)
                val executor: Executor = Executors.mainThreadExecutor()
                val url = second as String?
                if (!url.isNullOrEmpty()) {
                    val requestManager = Glide.with(fragment.requireContext())
                    // Sets fitCenter as the default for requests from this manager.
                    requestManager.applyDefaultRequestOptions(placeholderOptions)
                    val request = requestManager.asBitmap().load(url)
                    request.into(DialogBitmapCallback(dialog))
                } else {
                    val requestManager = Glide.with(fragment.requireContext())
                    requestManager.applyDefaultRequestOptions(placeholderOptions)
                    // The in-memory bitmap path turns off disk caching for its request.
                    val request = requestManager.asBitmap().load(third as Bitmap?)
                    val diskCacheStrategy = DiskCacheStrategy.NONE
                    val cachedRequest = request.apply(RequestOptions().diskCacheStrategy(diskCacheStrategy))
                    cachedRequest.into(DialogBitmapCallbackAlt(dialog))
                }
                val imageView = dialog.findViewById<ImageView>(R.id.imageClose)
                // The close view gets an ExitPopupClickListener; findViewById may return null,
                // hence the safe call.
                imageView?.setOnClickListener(ExitPopupClickListener(dialog, 0))
                val window = dialog.window
                if (window != null) {
                    // -1 is MATCH_PARENT for both width and height, so the dialog window covers
                    // the screen.
                    window.setLayout(-1, -1)
                }
                dialog.show()
            }
            else -> {
                val goalsRevampViewModel = first as GoalsRevampViewModel
                val goalId = second as String
                val trackId = third as String
                // The fetch runs in the view model's scope, so it is cancelled when that view
                // model is cleared, not when the caller's screen goes away.
                goalsRevampViewModel.viewModelScope.launch {
                    FetchReflectionData(goalsRevampViewModel, goalId, trackId).invoke()
                }
            }
        }
    }
}
