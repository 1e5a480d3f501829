package com.dorrino.b2b.components.zendeNor.activity

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.R

/**
 * The recommended-activities experiment screen (ZendeNorExperimentActivity), built in code: a
 * full-screen frame with the loading indicator ([offsets]) centred on it.
 */
class ZendeNorExperimentBinding(
    private val rootView: FrameLayout,
    @JvmField val offsets: ProgressBar,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    /** The close button at the top of the screen. */
    @JvmField val scope: AppCompatImageView = AppCompatImageView(rootView.context).also {
        it.setImageResource(R.drawable.ic_close)
        rootView.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START))
    }

    /** The grid of tools to unwind, under the close button. */
    @JvmField val state: RecyclerView = RecyclerView(rootView.context).also {
        rootView.addView(it, 0, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ZendeNorExperimentBinding {
            val context = inflater.context
            val root = FrameLayout(context)
            val progress = ProgressBar(context)
            root.addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            if (attachToParent) parent?.addView(root)
            return ZendeNorExperimentBinding(root, progress)
        }
    }
}
