/*
 * Gives typed access to one activity section: its header container and label, then twelve slots,
 * each made of a container, an icon and a label. Only the three-argument inflate is offered, and
 * it passes the inflated root to bind. bind resolves thirty-eight ids in one fixed order and casts
 * them by position into the constructor, so the id list and the casts must stay aligned slot by
 * slot.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of entertainment_items: one activity section of the mood tracker's add-activity screen,
 * a header and a grid of twelve icon-and-label slots.
 */
class EntertainmentItemsBinding(
    private val rootView: ConstraintLayout,
    @JvmField val clEntertainmentHeader: ConstraintLayout,
    @JvmField val tvActivityHeader: QuicksandTextView,
    @JvmField val clActivity1: ConstraintLayout,
    @JvmField val ivActivity1: AppCompatImageView,
    @JvmField val tvActivity1: QuicksandTextView,
    @JvmField val clActivity2: ConstraintLayout,
    @JvmField val ivActivity2: AppCompatImageView,
    @JvmField val tvActivity2: QuicksandTextView,
    @JvmField val clActivity3: ConstraintLayout,
    @JvmField val ivActivity3: AppCompatImageView,
    @JvmField val tvActivity3: QuicksandTextView,
    @JvmField val clActivity4: ConstraintLayout,
    @JvmField val ivActivity4: AppCompatImageView,
    @JvmField val tvActivity4: QuicksandTextView,
    @JvmField val clActivity5: ConstraintLayout,
    @JvmField val ivActivity5: AppCompatImageView,
    @JvmField val tvActivity5: QuicksandTextView,
    @JvmField val clActivity6: ConstraintLayout,
    @JvmField val ivActivity6: AppCompatImageView,
    @JvmField val tvActivity6: QuicksandTextView,
    @JvmField val clActivity7: ConstraintLayout,
    @JvmField val ivActivity7: AppCompatImageView,
    @JvmField val tvActivity7: QuicksandTextView,
    @JvmField val clActivity8: ConstraintLayout,
    @JvmField val ivActivity8: AppCompatImageView,
    @JvmField val tvActivity8: QuicksandTextView,
    @JvmField val clActivity9: ConstraintLayout,
    @JvmField val ivActivity9: AppCompatImageView,
    @JvmField val tvActivity9: QuicksandTextView,
    @JvmField val clActivity10: ConstraintLayout,
    @JvmField val ivActivity10: AppCompatImageView,
    @JvmField val tvActivity10: QuicksandTextView,
    @JvmField val clActivity11: ConstraintLayout,
    @JvmField val ivActivity11: AppCompatImageView,
    @JvmField val tvActivity11: QuicksandTextView,
    @JvmField val clActivity12: ConstraintLayout,
    @JvmField val ivActivity12: AppCompatImageView,
    @JvmField val tvActivity12: QuicksandTextView,
) : ViewBinding {
    // Unlike the other bindings, the root is returned as plain View, so callers that need
    // ConstraintLayout features must cast it themselves.
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Callers must pass both a parent and an attach flag. A null parent is allowed, and the
         * inflater then drops the root's own layout params from XML.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EntertainmentItemsBinding {
            // attachToRoot is fixed at false, so inflate returns the section's own root rather
            // than the parent, which is what bind expects.
            val root = inflater.inflate(R.layout.entertainment_items, parent, false)
            // With attachToParent true and a null parent, nothing is attached and the binding is
            // still returned.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * bind can also take a root inflated elsewhere, as long as it is a ConstraintLayout
         * holding all thirty-eight ids.
         */
        @JvmStatic
        fun bind(root: View): EntertainmentItemsBinding {
            // The order is header container, header label, then for slot n its container, icon and
            // label. The list holds 2 + 12 × 3 = 38 ids.
            val ids = intArrayOf(
                R.id.cl_entertainment_header,
                R.id.tv_activity_header,
                R.id.cl_activity1,
                R.id.iv_activity1,
                R.id.tv_activity1,
                R.id.cl_activity2,
                R.id.iv_activity2,
                R.id.tv_activity2,
                R.id.cl_activity3,
                R.id.iv_activity3,
                R.id.tv_activity3,
                R.id.cl_activity4,
                R.id.iv_activity4,
                R.id.tv_activity4,
                R.id.cl_activity5,
                R.id.iv_activity5,
                R.id.tv_activity5,
                R.id.cl_activity6,
                R.id.iv_activity6,
                R.id.tv_activity6,
                R.id.cl_activity7,
                R.id.iv_activity7,
                R.id.tv_activity7,
                R.id.cl_activity8,
                R.id.iv_activity8,
                R.id.tv_activity8,
                R.id.cl_activity9,
                R.id.iv_activity9,
                R.id.tv_activity9,
                R.id.cl_activity10,
                R.id.iv_activity10,
                R.id.tv_activity10,
                R.id.cl_activity11,
                R.id.iv_activity11,
                R.id.tv_activity11,
                R.id.cl_activity12,
                R.id.iv_activity12,
                R.id.tv_activity12,
            )
            // Lookups run in list order, and the first missing id stops the map with a
            // NullPointerException carrying that id's resource name. Ids after it are not checked.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // Slot n sits at views[3n - 1], views[3n] and views[3n + 1]: slot 1 at 2, 3 and 4, and
            // slot 12 at 35, 36 and 37, the last indices of the 38-entry list. A view whose class
            // differs from its cast throws ClassCastException here, after every lookup has
            // succeeded.
            return EntertainmentItemsBinding(
                root as ConstraintLayout,
                views[0] as ConstraintLayout,
                views[1] as QuicksandTextView,
                views[2] as ConstraintLayout,
                views[3] as AppCompatImageView,
                views[4] as QuicksandTextView,
                views[5] as ConstraintLayout,
                views[6] as AppCompatImageView,
                views[7] as QuicksandTextView,
                views[8] as ConstraintLayout,
                views[9] as AppCompatImageView,
                views[10] as QuicksandTextView,
                views[11] as ConstraintLayout,
                views[12] as AppCompatImageView,
                views[13] as QuicksandTextView,
                views[14] as ConstraintLayout,
                views[15] as AppCompatImageView,
                views[16] as QuicksandTextView,
                views[17] as ConstraintLayout,
                views[18] as AppCompatImageView,
                views[19] as QuicksandTextView,
                views[20] as ConstraintLayout,
                views[21] as AppCompatImageView,
                views[22] as QuicksandTextView,
                views[23] as ConstraintLayout,
                views[24] as AppCompatImageView,
                views[25] as QuicksandTextView,
                views[26] as ConstraintLayout,
                views[27] as AppCompatImageView,
                views[28] as QuicksandTextView,
                views[29] as ConstraintLayout,
                views[30] as AppCompatImageView,
                views[31] as QuicksandTextView,
                views[32] as ConstraintLayout,
                views[33] as AppCompatImageView,
                views[34] as QuicksandTextView,
                views[35] as ConstraintLayout,
                views[36] as AppCompatImageView,
                views[37] as QuicksandTextView,
            )
        }
    }
}
