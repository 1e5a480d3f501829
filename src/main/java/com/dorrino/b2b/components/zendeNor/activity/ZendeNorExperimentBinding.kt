package com.dorrino.b2b.components.zendeNor.activity

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding

/**
 * The recommended-activities experiment screen (ZendeNorExperimentActivity), built in code: a
 * full-screen frame with the loading indicator ([offsets]) centred on it.
 */
class ZendeNorExperimentBinding(
    private val rootView: FrameLayout,
    @JvmField val offsets: ProgressBar,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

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
