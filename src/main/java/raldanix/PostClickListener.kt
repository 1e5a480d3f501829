/*
 * One click listener serves three unrelated screens, picking its behaviour from the int code and
 * casting the untyped target, data and extra to whatever that branch needs. Code 0 records an
 * unread post as read, logs a post-detail analytics event and hands the post to its fragment. Code
 * 1 sets the shared flag and forwards a selection. Any other code either submits a result or
 * leaves the screen, depending on the flag. The Ref.BooleanRef is shared with the code that built
 * the listener, so writes on either side are visible to the other. Arguments of the wrong type
 * make the branch's cast throw ClassCastException.
 */
package raldanix

import app.analytics.AnalyticsHelper
import app.callbacks2.EventCallback
import app.ui.binding2.CardGridBinding
import app.dashboard2.ErrorDialogFactory
import app.ui.listeners2.LetterScreenFragment

import android.app.Activity
import android.os.Bundle
import android.view.View

import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.model.PostsRead
import com.dorrino.b2b.model.ScreenResult13Model
import com.dorrino.b2b.persistence.FirebaseSingleton

import kotlin.jvm.internal.Ref

// Shared click listener; [type] selects which screen's click handling runs.
class PostClickListener(
    val clicked: Ref.BooleanRef,
    val target: Any?,
    val data: Any?,
    val extra: Any?,
    val type: Int
) : View.OnClickListener {

    /**
     * The suppression covers casting data to ArrayList<PostsRead>, whose element type cannot be
     * checked at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(p0: View) {
        when (type) {
            0 -> {
                val model = target as RaldaNixModel
                val owner = extra as AllieCardFragment
                // This branch never changes the flag, so the logged status still shows the state
                // before the click, and !clicked.element given to postClickHandler is true exactly
                // when this click recorded the read.
                if (!clicked.element) {
                    val postsRead = PostsRead()
                    postsRead.courseName = FirebaseSingleton.user?.currentCourseName
                    postsRead.postId = model.id
                    val postsReadList = data as ArrayList<PostsRead>?
                    postsReadList?.add(postsRead)
                    FirebaseSingleton.user?.postsRead = postsReadList
                    FirebaseSingleton.updateUserOnFirebase()
                }
                val bundle = Bundle()
                bundle.putString("course", FirebaseSingleton.user?.currentCourseName)
                bundle.putString("post_id", model.id)
                bundle.putString("post_type", model.post_type)
                // Both keys write "post_name", so whichever of title or short_desc comes later in
                // fields is the one logged.
                for (field in model.fields) {
                    if (field.data_title == "title") {
                        bundle.putString("post_name", field.value as? String ?: "")
                    }
                    if (field.data_title == "short_desc") {
                        bundle.putString("post_name", field.value as? String ?: "")
                    }
                }
                bundle.putString("post_course", model.programme)
                bundle.putString("status", if (clicked.element) "read" else "unread")
                bundle.putString("source", "page_view")
                bundle.putString("section", "search")
                AnalyticsHelper.logEvent("cm_post_detail", bundle)
                owner.postClickHandler(model, !clicked.element)
            }
            1 -> {
                val dialogFactory = target as ErrorDialogFactory
                val dialogBinding = data as CardGridBinding
                val parentActivity = extra as Activity
                // The flag is set before handleSelection runs, so that call and any later reader
                // of the shared ref already see true.
                clicked.element = true
                dialogFactory.handleSelection(1, dialogBinding, parentActivity)
            }
            else -> {
                val fragment = target as LetterScreenFragment
                val answer = data as String?
                val model = extra as ScreenResult13Model
                // The observer is registered before submitResult, so a result posted by the
                // submission reaches EventCallback(fragment, 19); it is tied to the fragment's
                // view lifecycle and stops when that view is destroyed.
                if (clicked.element) {
                    fragment.act.showLoader(true)
                    val viewModel = fragment.viewModel
                    viewModel.resultLiveData.observe(fragment.viewLifecycleOwner, EventCallback(fragment, 19))
                    viewModel.submitResult(model, answer)
                } else {
                    // Without the flag, a screen opened with source "goals" is closed, and a
                    // missing or other source moves on to the next screen.
                    if (fragment.act.intent.hasExtra("source") &&
                        fragment.act.intent.getStringExtra("source") == "goals"
                    ) {
                        fragment.act.closeScreen()
                    } else {
                        fragment.act.goToNextScreen()
                    }
                }
            }
        }
    }
}
