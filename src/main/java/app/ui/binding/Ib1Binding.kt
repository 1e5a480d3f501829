package app.ui.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * Binding of the IB1 selling page (ib1_screen_layout): a ConstraintLayout root holding one image.
 */
class Ib1Binding(
    @JvmField val variant: Int,
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val imageView: AppCompatImageView
) : ViewBinding {
    override fun getRoot(): View = rootLayout
}
