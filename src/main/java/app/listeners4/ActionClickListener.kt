/*
 * Handles clicks for three kinds of owner, chosen by the branch value given at construction:
 * confirming removal of an image in two journal fragments (branches 0 and 1) and opening a
 * suggested activity (any other value; the secondary constructor uses 2). target and payload are
 * untyped and are cast in onClick, so they must match the branch or the cast throws
 * ClassCastException. The image branches log an analytics event, drop the image from the list and
 * storage, update the add icon, remove the adapter row, recompute the pending upload index and
 * dismiss the dialog.
 */
package app.listeners4

import android.app.Dialog
import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsHelper
import app.callbacks6.ImageAttachFragment
import app.suggested.presenter.SuggestedActivityPresenter
import com.dorrino.b2b.R
import com.dorrino.b2b.components.dashboard.experiment.model.SuggestedActivityModel
import com.dorrino.b2b.components.journal.model.ImageResponse

/**
 * In every branch, position is the adapter index of the clicked row.
 */
class ActionClickListener(val target: Any, val position: Int, val payload: Any, val branch: Int) : View.OnClickListener {

    /**
     * Builds the suggested-activity listener with branch 2, the presenter as target and the model
     * as payload.
     */
    constructor(presenter: SuggestedActivityPresenter, model: SuggestedActivityModel, position: Int) : this(presenter, position, model, 2) {}


    override fun onClick(it: View) {
        when (this.branch) {
            0 -> {
                // ImageRemoveDialogFragment
                val outer = this.target as ImageRemoveDialogFragment
                val dialog = this.payload as Dialog
                AnalyticsHelper.logEvent(
                    "journal_image_remove_confirm",
                    Bundle().apply {
                        putString("template", outer.viewModel().template.label())
                        // Logs the current entry's id only for an existing entry that has a loaded
                        // entry; otherwise logs the literal fresh_entry.
                        putString("entry_id", if (outer.viewModel().isExistingEntry && outer.viewModel().currentEntry != null) outer.viewModel().currentEntry?.id else "fresh_entry")
                    }
                )
                // The size check keeps removeAt from throwing when position is past the end of the
                // list.
                if (outer.images.size > position) {
                    val model = outer.images.removeAt(position)
                    outer.viewModel().deleteImage(model.storageRef)
                    // Eight is the threshold: removing one of 8 images leaves 7, so the add icon
                    // comes back.
                    outer.binding?.iconEnd?.setImageResource(if (outer.images.size < 8) R.drawable.ic_journal_image_add else R.drawable.ic_journal_image_disabled)
                }
                outer.adapter.removeItem(position)
                // indexOfFirst yields -1 when no remaining image has an upload started or in
                // progress.
                outer.pendingUploadIndex = outer.images.indexOfFirst { it.imageUploadStatus == ImageResponse.UploadingStarted || it.imageUploadStatus is ImageResponse.Uploading }
                dialog.dismiss()
            }
            1 -> {
                val outer = this.target as ImageAttachFragment
                val dialog = this.payload as Dialog
                AnalyticsHelper.logEvent(
                    "journal_image_remove_confirm",
                    Bundle().apply {
                        putString("template", outer.viewModel().template.label())
                        // The step is logged one-based.
                        putInt("step", outer.step + 1)
                        putString("entry_id", if (outer.viewModel().isExistingEntry && outer.viewModel().currentEntry != null) outer.viewModel().currentEntry?.id else "fresh_entry")
                    }
                )
                if (outer.images.size > position) {
                    val model = outer.images.removeAt(position)
                    outer.viewModel().deleteImage(model.storageRef)
                    outer.binding?.iconView?.setImageResource(if (outer.images.size < 8) R.drawable.ic_journal_image_add else R.drawable.ic_journal_image_disabled)
                }
                outer.adapter.removeItem(position)
                dialog.dismiss()
                outer.pendingUploadIndex = outer.images.indexOfFirst { it.imageUploadStatus == ImageResponse.UploadingStarted || it.imageUploadStatus is ImageResponse.Uploading }
            }
            else -> {
                val outer = this.target as SuggestedActivityPresenter
                // Looks the activity up through the presenter by content_id rather than handing
                // the payload model on.
                val model = outer.findActivity((this.payload as SuggestedActivityModel).content_id)
                outer.callback.onItemClick(model, position, null, null)
            }
        }
    }
}
