package app.binding

import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of fragment_cb3, the icon-list part of a selling screen: the column the icon rows go
 * into and the description under them. variant tells which layout built it (1 for fragment_cb3).
 */
class Cb3Binding(
    private val rootView: ConstraintLayout,
    @JvmField val layout: LinearLayout,
    @JvmField val description: QuicksandTextView,
    @JvmField val variant: Int,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
