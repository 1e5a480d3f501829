package app.ui.binding2

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import java.util.ArrayList

import androidx.viewbinding.ViewBinding as BindingRoot
import com.moengage.core.internal.model.DevicePreferences

/**
 * Holds either a batch description (id, device preferences, integrations) or the views
 * of a layout rooted at a [ConstraintLayout].
 */
class BatchPayload : BindingRoot {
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
}
