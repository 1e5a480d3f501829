/*
 * Binds the views of the fragment_n12_c_screen layout to typed fields, in the shape of a generated
 * view binding. Both inflate overloads lead to bind. bind looks up each required id under the root
 * and fails at once with the missing id's resource name. The root must be a ScrollView, and it is
 * exposed both as root and as scrollView.
 */
package com.dorrino.b2b.components.bririRia.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of fragment_n12_c_screen: the N12C step in a scroll view: the toggle icon of its two
 * expandable panels, the start time text, the card list and the view the screen scrolls to.
 */
class N12CScreenBinding(
    private val rootView: ScrollView,
    @JvmField val toggleIcon: AppCompatImageView,
    @JvmField val firstPanel: LinearLayout,
    @JvmField val secondPanel: LinearLayout,
    @JvmField val calendarIllnessTaggerStart: TextView,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val scrollTargetView: View,
) : ViewBinding {
    override fun getRoot(): ScrollView = rootView

    val scrollView: ScrollView get() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): N12CScreenBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): N12CScreenBinding {
            // The layout is inflated with attachToRoot false, so the parent only supplies layout
            // params, and the view is added by hand only when attachToParent is set. The
            // one-argument overload passes a null parent.
            val root = inflater.inflate(R.layout.fragment_n12_c_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): N12CScreenBinding {
            // Every view is required: a missing id throws NullPointerException with the resource
            // name instead of leaving a field null.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // The cast throws ClassCastException if the layout's root is not a ScrollView.
            return N12CScreenBinding(
                root as ScrollView,
                required(R.id.n12c_toggle_icon),
                required(R.id.n12c_first_panel),
                required(R.id.n12c_second_panel),
                required(R.id.n12c_start_time),
                required(R.id.n12c_recycler_view),
                required(R.id.n12c_scroll_target),
            )
        }
    }
}
