/*
 * Marks the shared clicked flag true, then hands option 3, the card grid binding and the parent
 * activity to the owner's handleSelection.
 */
package app.dashboard2

import app.dashboard2.ErrorDialogFactory as FeedBackViewModel
import android.app.Activity
import android.view.View
import app.ui.binding2.CardGridBinding
import kotlin.jvm.internal.Ref

class SelectClickListener(private val clicked: Ref.BooleanRef, private val owner: FeedBackViewModel, private val dialogBinding: CardGridBinding, private val parentActivity: Activity) : View.OnClickListener {
    override fun onClick(view: View?) {
        clicked.element = true
        owner.handleSelection(3, dialogBinding, parentActivity)
    }
}
