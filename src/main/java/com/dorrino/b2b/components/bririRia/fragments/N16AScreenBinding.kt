package com.dorrino.b2b.components.bririRia.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.libPackage.circularProgressBar.CircularProgressBar
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of fragment_n16_a_screen: the N16A picture step: the add-picture area, the attached
 * picture, its upload progress (bar and group), the upload actions and the done mark shown once
 * the upload succeeded; above them the step's support text and help chips, which the arrow
 * (iconThree) opens and closes; the text field ([searchInput]) with the step's prompt as its hint
 * and the step's character limit.
 */
class N16AScreenBinding(
    private val rootView: ConstraintLayout,
    @JvmField val addImageLayout: ConstraintLayout,
    @JvmField val ivAttachedImage: AppCompatImageView,
    @JvmField val uploadProgressBar: CircularProgressBar,
    @JvmField val ivUploadDone: AppCompatImageView,
    @JvmField val uploadProgressGroup: Group,
    @JvmField val uploadActionGroup: Group,
    @JvmField val iconThree: AppCompatImageView,
    @JvmField val hsvN16AScreenContainer: HorizontalScrollView,
    @JvmField val tvN16AScreenSupportText: QuicksandTextView,
    @JvmField val searchInput: QuicksandEditText,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): N16AScreenBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): N16AScreenBinding {
            val root = inflater.inflate(R.layout.fragment_n16_a_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): N16AScreenBinding {
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return N16AScreenBinding(
                root as ConstraintLayout,
                required(R.id.n16a_add_image_layout),
                required(R.id.n16a_attached_image),
                required(R.id.n16a_upload_progress_bar),
                required(R.id.n16a_upload_done),
                required(R.id.n16a_upload_progress_group),
                required(R.id.n16a_upload_action_group),
                required(R.id.n16a_expand_arrow),
                required(R.id.n16a_help_container),
                required(R.id.n16a_support_text),
                required(R.id.n16a_search_input),
            )
        }
    }
}
