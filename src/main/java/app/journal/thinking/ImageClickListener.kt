/*
 * Click listener that passes the position captured at construction to the adapter's onImageClick.
 */
package app.journal.thinking

import android.view.View

class ImageClickListener(
    val adapter: AttachImageAdapter,
    val position: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.onImageClick(position)
    }
}
