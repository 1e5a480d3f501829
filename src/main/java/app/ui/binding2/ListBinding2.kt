package app.ui.binding2

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.chip.ChipGroup

/**
 * Binding of the all-top-picks screen, which LibraryAllTopPicksFragment builds by hand: the chip
 * filter row, the placeholder card shown while loading, the back image, the list, the three
 * loading shimmers (chips, header, list) and the divider; [layoutKind] tells which layout built it.
 */
class ListBinding2(
    private val rootView: ConstraintLayout,
    @JvmField val chipGroup: ChipGroup,
    @JvmField val cardView: CardView,
    @JvmField val imageView: AppCompatImageView,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val shimmerChips: ShimmerFrameLayout,
    @JvmField val shimmerHeader: ShimmerFrameLayout,
    @JvmField val shimmerList: ShimmerFrameLayout,
    @JvmField val divider: View,
    @JvmField val layoutKind: Int,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
