/*
 * Forwards a click on any view to the adapter's onItemClick with a fixed position.
 */
package app.callbacks2

import android.view.View

class PositionClickListener(
    val owner: PagerFragment.SlideAdapter,
    val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.onItemClick(position)
    }

}
