/*
 * Packs several unrelated roles into one class: a Cast remote call, view bindings for inflated
 * layouts, and a pair of lists built from config entries. Each role keeps its data in three
 * untyped slots plus a kind tag. The companion factories inflate a layout and look up each
 * required child by ID. They throw NullPointerException naming the first missing view, and
 * otherwise wrap the root and two children as kind 3, 4 or 6. The secondary constructors fill the
 * slots in their own order for kinds 1, 2 and 7. accept and getRoot cast the slots without
 * checking kind, so they only work on instances whose slots hold the types they expect.
 */
package app.binding

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import app.cast.CastDeviceControllerProxy
import app.cast.ServiceBridgeHolder
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.cast.Cast
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.TaskCompletionSource
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView
import configs.ConfigEntry
import elements.Element
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import java.util.ArrayList

// What the three slots hold depends on [kind].
class LayoutBinding(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : RemoteCall<ServiceBridgeHolder, TaskCompletionSource<Any?>>, ViewBinding {

    /**
     * The first slot must be a SessionRequest whose connectionState is not 1, or checkState throws
     * IllegalStateException before anything is sent. When the second slot holds a callback, the
     * string in third is written to a parcel and sent one-way with code 12. The task then
     * completes with null without waiting for a reply, even when nothing was sent.
     */
    override fun accept(castDevice: ServiceBridgeHolder, taskCompletionSource: TaskCompletionSource<Any?>) {
        Preconditions.checkState((this.first as SessionRequest).connectionState != 1, "Not active connection")
        if ((this.second as Cast.MessageReceivedCallback?) != null) {
            val serviceInterface = castDevice.service as CastDeviceControllerProxy
            val sessionId = this.third as String?
            val parcel = serviceInterface.obtainRequest()
            parcel.writeString(sessionId)
            serviceInterface.sendOneway(12, parcel)
        }
        taskCompletionSource.setResult(null)
    }

    /**
     * Kind 2 stores the Uri first, the Bundle second and the name third, so the slot order differs
     * from the parameter order.
     */
    constructor(extras: Bundle?, name: String?, uri: Uri?) : this(uri, extras, name, 2)

    /**
     * Kind 7 stores value first, sdkUniqueId second and name third, again reordered from the
     * parameters.
     */
    constructor(
        name: String?,
        value: String?,
        sdkUniqueId: String
    ) : this(
        value,
        sdkUniqueId,
        name,
        7
    )

    /**
     * Kind 1 builds two lists of the same length as entries, with third keeping the original list.
     * Position i of first holds an Element from entries[i]'s item source, and position i of second
     * holds the value from its value source. Three entries give three matching pairs, and an empty
     * list leaves both lists empty.
     */
    constructor(entries: List<ConfigEntry>) : this(
        ArrayList<Element>(entries.size),
        ArrayList<Any?>(entries.size),
        entries,
        1
    ) {
        val size = entries.size
        var i = 0
        while (i < size) {
            val configEntry = entries[i]
            val student = configEntry.itemSource
            (this.first as ArrayList<Element>).add(Element(student.items))
            val constructor = configEntry.valueSource
            (this.second as ArrayList<Any?>).add(constructor.constructorImpl())
            ++i
        }
    }

    /**
     * Kind 3 is a FrameLayout, 4 and 5 are ConstraintLayouts, and every other kind, 6 included, is
     * cast to RelativeLayout. Kinds 1, 2 and 7 hold no view in first and fail on the cast.
     */
    override fun getRoot(): View {
        return if (this.kind == 3) {
            this.first as FrameLayout
        } else if (this.kind != 4) {
            if (this.kind != 5) this.first as RelativeLayout else this.first as ConstraintLayout
        } else {
            this.first as ConstraintLayout
        }
    }

    companion object {
        /**
         * Inflates without a parent, so the root gets no layout params from a container. The root
         * must be a FrameLayout holding both the Lottie view and the ComposeView, which become
         * second and third of a kind-3 binding.
         */
        fun inflate(inflater: LayoutInflater): LayoutBinding {
            val root = inflater.inflate(2131558478, null, false)
            val rowAnimationCourseLottie = ViewBindings.findChildViewById(
                root,
                R.id.row_animation_course_lottie
            ) as LottieAnimationView?
            return if (rowAnimationCourseLottie != null) {
                val pasteView = ViewBindings.findChildViewById(
                    root,
                    R.id.paste_view
                ) as ComposeView?
                if (pasteView != null) {
                    val container = root as FrameLayout
                    LayoutBinding(
                        container,
                        rowAnimationCourseLottie,
                        pasteView,
                        3
                    )
                } else {
                    // getResourceName turns the ID into its resource name so the exception says
                    // which view is absent.
                    val missingId = root.resources.getResourceName(R.id.paste_view)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            } else {
                val missingId = root.resources.getResourceName(R.id.row_animation_course_lottie)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
        }

        /**
         * Kind 4: the assessment result screen, its root ConstraintLayout with the result icon in
         * second and the full-size background view in third.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutBinding {
            // Inflating against parent with attachToParent false still applies the parent's layout
            // params. The root is then added by hand only when the caller asks.
            val root = inflater.inflate(R.layout.fragment_course_details, parent, false)
            if (attachToParent) parent?.addView(root)
            val resultIcon = ViewBindings.findChildViewById<View>(root, R.id.course_details_result_icon) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.course_details_result_icon))
            val background = ViewBindings.findChildViewById<View>(root, R.id.course_details_background)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.course_details_background))
            return LayoutBinding(root as ConstraintLayout, resultIcon, background, 4)
        }

        /**
         * Builds a kind-6 binding from a row inflated against the LinearLayout for its layout
         * params but not attached. The image view must exist but is not kept. The binding holds
         * the root RelativeLayout, the QuicksandTextView and the currency TextView.
         */
        fun inflateWithParent(inflater: LayoutInflater, parent: LinearLayout): LayoutBinding {
            val root = inflater.inflate(2131560236, parent, false)
            val avatarUiImageView = ViewBindings.findChildViewById(
                root,
                R.id.avatar_ui_image_view
            ) as ImageView?
            if (avatarUiImageView != null) {
                val avatarUiTextView = ViewBindings.findChildViewById(
                    root,
                    R.id.avatar_ui_text_view
                ) as QuicksandTextView?
                if (avatarUiTextView != null) {
                    val avatarWardrobeAddCurrencyTv = ViewBindings.findChildViewById(
                        root,
                        R.id.avatar_wardrobe_add_currency_tv
                    ) as TextView?
                    if (avatarWardrobeAddCurrencyTv != null) {
                        // getRoot's fallback branch casts kind 6 to RelativeLayout, matching the
                        // root stored here.
                        return LayoutBinding(
                            root as RelativeLayout,
                            avatarUiTextView,
                            avatarWardrobeAddCurrencyTv,
                            6
                        )
                    } else {
                        val missingId = root.resources.getResourceName(R.id.avatar_wardrobe_add_currency_tv)
                        throw NullPointerException("Missing required view with ID: $missingId")
                    }
                } else {
                    val missingId = root.resources.getResourceName(R.id.avatar_ui_text_view)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            } else {
                val missingId = root.resources.getResourceName(R.id.avatar_ui_image_view)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
        }
    }

    /** The row's root layout (held first; getRoot gives it as a RelativeLayout for kinds other than 3-5). */
    val rowLayout: View get() = this.first as View
}
