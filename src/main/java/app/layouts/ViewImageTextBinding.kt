package app.layouts

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of view_image_text: its root, which holds textureImage and textureText; [kind] says which screen built it. */
class ViewImageTextBinding(private val rootLayout: ConstraintLayout, val kind: Int) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootLayout
}
