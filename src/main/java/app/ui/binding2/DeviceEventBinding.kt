/*
 * Binds item layouts whose root and two child views share three untyped fields. kind records which
 * layout filled them, so getRoot casts the root to ConstraintLayout for kinds 0 to 3 and to
 * RelativeLayout otherwise. Both inflate helpers look up required children one after another and
 * throw naming the first missing id. Kind 5 reuses the same fields for two JSON objects and an
 * optional batch payload.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.dorrino.b2b.widgets.QuicksandTextView

import org.json.JSONObject

import androidx.viewbinding.ViewBindings

/**
 * Shares one set of fields between several layouts selected by [kind]; kind 5 instead
 * holds device info, a batch payload and query parameters.
 */
class DeviceEventBinding : androidx.viewbinding.ViewBinding {
    @JvmField
    val kind: Int
    @JvmField
    val rootView: Any
    /**
     * Nullable only so that kind 5 can hold a missing payload; the layout constructor always
     * receives a view.
     */
    @JvmField
    val imageView: Any?
    @JvmField
    val titleView: Any

    constructor(rootView: ViewGroup, imageView: View, titleView: View, kind: Int) {
        this.kind = kind
        this.rootView = rootView
        this.imageView = imageView
        this.titleView = titleView
    }

    companion object {

        @JvmStatic
        fun inflateGrid(inflater: LayoutInflater, layoutInfo: GridLayout): DeviceEventBinding {
            // Inflated against the grid so the root gets layout params from it, but not attached;
            // the caller adds the returned root.
            val view = inflater.inflate(2131560363, layoutInfo, false)
            var id = 2131361987
            val iconView = ViewBindings.findChildViewById(view, 2131361987) as AppCompatImageView?
            if (iconView != null) {
                id = 2131361998
                val occasionView = ViewBindings.findChildViewById(view, 2131361998) as QuicksandTextView?
                if (occasionView != null) {
                    return DeviceEventBinding(view as ConstraintLayout, iconView, occasionView, 3)
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        @JvmStatic
        fun inflateRelative(inflater: LayoutInflater, layoutInfo: LinearLayout): DeviceEventBinding {
            val view = inflater.inflate(2131560466, layoutInfo, false)
            var id = 2131363517
            // The image is checked for presence and then dropped, so this binding keeps no field
            // for it; a missing image still throws with its own id.
            if ((ViewBindings.findChildViewById(view, 2131363517) as ImageView?) != null) {
                id = 2131365459
                val occasionView = ViewBindings.findChildViewById(view, 2131365459) as QuicksandTextView?
                if (occasionView != null) {
                    id = 2131365686
                    val pricingView = ViewBindings.findChildViewById(view, 2131365686) as QuicksandTextView?
                    if (pricingView != null) {
                        // The root is cast to RelativeLayout to match getRoot's default branch for
                        // kind 4, and the occasion text moves into imageView.
                        return DeviceEventBinding(view as RelativeLayout, occasionView, pricingView, 4)
                    }
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    override fun getRoot(): View = when (kind) {
        0 -> rootView as ConstraintLayout
        1 -> rootView as ConstraintLayout
        2 -> rootView as ConstraintLayout
        3 -> rootView as ConstraintLayout
        else -> rootView as RelativeLayout
    }

    /**
     * Kind 5: payload may be null, and both JSON objects are stored as given.
     */
    constructor(deviceInfo: JSONObject, payload: BatchPayload?, queryParams: JSONObject) {
        kind = 5
        rootView = deviceInfo
        imageView = payload
        titleView = queryParams
    }
}
