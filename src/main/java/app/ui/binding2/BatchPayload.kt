package app.ui.binding2

import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import java.util.ArrayList

import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.moengage.core.internal.model.DevicePreferences

/**
 * Holds either a batch description (id, device preferences, integrations) or the views
 * of a layout rooted at a [ConstraintLayout].
 */
class BatchPayload : androidx.viewbinding.ViewBinding {
    @JvmField
    val status: Any
    @JvmField
    val title: Any?
    @JvmField
    val media: Any
    @JvmField
    val details: Any

    constructor(
        batchId: String,
        title: String?,
        devicePreferences: DevicePreferences,
        integrations: ArrayList<*>
    ) {
        // The batch id is kept in status, preferences in media and integrations in details.
        status = batchId
        this.title = title
        media = devicePreferences
        details = integrations
    }

    /**
     * Only valid for instances built from views; on a batch description status holds a String and
     * the cast throws.
     */
    override fun getRoot(): View = (status as ConstraintLayout)

    constructor(status: ConstraintLayout, title: ConstraintLayout, media: View, details: View) {
        this.status = status
        this.title = title
        this.media = media
        this.details = details
    }

    /**
     * The provider card of the booking sheet (its picture, name, experience, discount strip, the
     * earliest slot and the card's buttons); null on a batch description.
     */
    @JvmField
    var sessionId: View? = null

    /**
     * The booking sheet's views: the root and its provider card. The sheet has no other views, so
     * media and details name the card as well.
     */
    constructor(status: ConstraintLayout, sessionId: ConstraintLayout) {
        this.status = status
        this.title = null
        this.media = sessionId
        this.details = sessionId
        this.sessionId = sessionId
    }

    companion object {
        /** Inflates the provider booking sheet with no parent. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): BatchPayload {
            val root = inflater.inflate(R.layout.provider_booking_sheet, null, false)
            val card = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.provider_booking_sheet_card)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.provider_booking_sheet_card))
            return BatchPayload(root as ConstraintLayout, card)
        }
    }
}
