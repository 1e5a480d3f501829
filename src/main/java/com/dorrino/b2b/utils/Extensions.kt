package com.dorrino.b2b.utils

import android.content.Context
import android.view.View
import android.widget.Toast

/**
 * View and Context shortcuts, imported one by one (`import ...Extensions.visible`) or called on the
 * object with the view as argument.
 */
object Extensions {

    fun View.visible() {
        visibility = View.VISIBLE
    }

    fun View.gone() {
        visibility = View.GONE
    }

    val View.isVisible: Boolean
        get() = visibility == View.VISIBLE

    fun Context.toast(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    @JvmName("visibleView")
    fun visible(view: View) = view.visible()

    @JvmName("goneView")
    fun gone(view: View) = view.gone()

    @JvmName("isVisibleView")
    fun isVisible(view: View): Boolean = view.isVisible

    @JvmName("toastContext")
    fun toast(context: Context, message: String?) = context.toast(message)

    fun Context.toast(message: String?, duration: Int) {
        Toast.makeText(this, message, duration).show()
    }
}
