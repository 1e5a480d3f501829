/*
 * Binds the eighteen views of goal_setting_screen under a ConstraintLayout root. Besides the raw
 * fields, it offers coreValueCard, which binds the card's own layout on each read. intentionInput
 * and notesInput return the two edit text fields under other names. Everything else follows the
 * shared flow of inflate into bind, with index casts.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of goal_setting_screen: the goal's details screen: header with back, options and delete, the goal's name, its core value card, the intention and notes fields, a hint with its close button, the action row, skip and helper text, the options menu with its overlay, and the CTA.
 */
class GoalSettingBinding(
    private val rootView: ConstraintLayout,
    @JvmField val headerLayout: ConstraintLayout,
    @JvmField val backImage: AppCompatImageView,
    @JvmField val optionsImage: AppCompatImageView,
    @JvmField val deleteImage: AppCompatImageView,
    @JvmField val goalNameText: QuicksandTextView,
    @JvmField val coreValueCardView: CardView,
    @JvmField val intentionEditText: QuicksandEditText,
    @JvmField val notesEditText: QuicksandEditText,
    @JvmField val hintLayout: ConstraintLayout,
    @JvmField val hintCloseButton: AppCompatImageView,
    @JvmField val helperText: QuicksandTextView,
    @JvmField val actionLayout: ConstraintLayout,
    @JvmField val actionText: QuicksandTextView,
    @JvmField val backgroundView: View,
    @JvmField val skipButton: QuicksandTextView,
    @JvmField val optionsOverlay: View,
    @JvmField val optionsLayout: LinearLayout,
    @JvmField val ctaText: QuicksandButton,
) : ViewBinding {
    /**
     * Returns the screen root. The header, overlay and menu are all children of it, found in bind.
     */
    override fun getRoot(): ConstraintLayout = rootView

    /**
     * Each read calls CoreValueCardBinding.bind on the card view again. A caller that touches
     * several card views may keep one result rather than rebinding on every access.
     */
    val coreValueCard: CoreValueCardBinding get() = CoreValueCardBinding.bind(coreValueCardView)

    /**
     * Reads the same view as intentionEditText, so either name can be used.
     */
    val intentionInput: QuicksandEditText get() = intentionEditText

    /**
     * Reads the same view as notesEditText.
     */
    val notesInput: QuicksandEditText get() = notesEditText

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): GoalSettingBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GoalSettingBinding {
            // Attaching waits for the next line, so the inflater returns the layout's root, which
            // bind casts to ConstraintLayout.
            val root = inflater.inflate(R.layout.goal_setting_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): GoalSettingBinding {
            // Eighteen ids map to views[0] through views[17]. For example, gs_helper_text at index
            // 10 fills helperText, and gs_options_menu at index 16 fills optionsLayout. Adding an
            // id anywhere but the end shifts every later cast.
            val ids = intArrayOf(
                R.id.gs_header,
                R.id.gs_back,
                R.id.gs_options,
                R.id.gs_delete,
                R.id.gs_goal_name,
                R.id.gs_core_value_card,
                R.id.gs_intention,
                R.id.gs_notes,
                R.id.gs_hint,
                R.id.gs_hint_close,
                R.id.gs_helper_text,
                R.id.gs_action,
                R.id.gs_action_text,
                R.id.gs_background,
                R.id.gs_skip,
                R.id.gs_options_overlay,
                R.id.gs_options_menu,
                R.id.gs_cta,
            )
            // The first absent id ends the mapping with a NullPointerException. Casts such as
            // views[5] as CardView run only after all eighteen lookups succeed.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return GoalSettingBinding(
                root as ConstraintLayout,
                views[0] as ConstraintLayout,
                views[1] as AppCompatImageView,
                views[2] as AppCompatImageView,
                views[3] as AppCompatImageView,
                views[4] as QuicksandTextView,
                views[5] as CardView,
                views[6] as QuicksandEditText,
                views[7] as QuicksandEditText,
                views[8] as ConstraintLayout,
                views[9] as AppCompatImageView,
                views[10] as QuicksandTextView,
                views[11] as ConstraintLayout,
                views[12] as QuicksandTextView,
                views[13] as View,
                views[14] as QuicksandTextView,
                views[15] as View,
                views[16] as LinearLayout,
                views[17] as QuicksandButton,
            )
        }
    }
}
