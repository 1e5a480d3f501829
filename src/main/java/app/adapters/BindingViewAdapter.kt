package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Inflates a list row from the layout id with the inflater of the given parent's context. */
object BindingViewAdapter {

    fun inflateLayout(parent: ViewGroup, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layoutId, root, attachToRoot)
}
