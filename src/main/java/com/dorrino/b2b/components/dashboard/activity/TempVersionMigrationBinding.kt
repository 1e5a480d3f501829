/*
 * Builds the version-migration screen's view tree in code instead of from a layout resource, and
 * returns each child as a field so callers reach them without lookups. inflate creates a vertical,
 * centred LinearLayout and nests panelB inside the ConstraintLayout panelA. It stacks the
 * remaining views in a fixed top-to-bottom order. getRoot returns that LinearLayout for use as the
 * screen's content view.
 */
package com.dorrino.b2b.components.dashboard.activity

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The version-migration screen's views: the status icon, title and subtitle, the two progress
 * animations (panelD, panelE) and the action panel (panelA, with its label panelB and the note
 * panelC under it).
 */
class TempVersionMigrationBinding(
    private val rootView: LinearLayout,
    val icon: AppCompatImageView,
    val title: QuicksandTextView,
    val subtitle: QuicksandTextView,
    val panelD: LottieAnimationView,
    val panelE: LottieAnimationView,
    val panelA: ConstraintLayout,
    val panelB: QuicksandTextView,
    val panelC: QuicksandTextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): TempVersionMigrationBinding {
            val context = inflater.context
            val root = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
            }
            val icon = AppCompatImageView(context)
            val title = QuicksandTextView(context)
            val subtitle = QuicksandTextView(context)
            // Both animations start GONE, so the screen shows neither of them until a caller makes
            // one visible.
            val panelD = LottieAnimationView(context).apply { visibility = View.GONE }
            val panelE = LottieAnimationView(context).apply { visibility = View.GONE }
            val panelA = ConstraintLayout(context)
            // panelB is the only view here that gets a generated id. It is also the only view
            // placed inside a ConstraintLayout.
            val panelB = QuicksandTextView(context).apply { id = View.generateViewId() }
            val panelC = QuicksandTextView(context)
            panelA.addView(panelB, ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Pinning all four edges to the parent centres panelB in panelA, both horizontally
                // and vertically.
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            })
            // This single LayoutParams instance is attached to all seven children, so changing its
            // fields in place affects every one of them.
            val wrap = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The addView order sets the vertical order: icon, panelD, panelE, title, subtitle,
            // panelA, then panelC. panelC is therefore a sibling below panelA, not inside it.
            root.addView(icon, wrap)
            root.addView(panelD, wrap)
            root.addView(panelE, wrap)
            root.addView(title, wrap)
            root.addView(subtitle, wrap)
            root.addView(panelA, wrap)
            root.addView(panelC, wrap)
            // Arguments follow the constructor's declared order, which puts panelD and panelE
            // before panelA, not the order the views were added in.
            return TempVersionMigrationBinding(root, icon, title, subtitle, panelD, panelE, panelA, panelB, panelC)
        }
    }
}
