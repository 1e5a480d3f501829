/*
 * Builds a ViewBinding in code, with no XML: a FrameLayout root holding a single ComposeView that
 * fills it. inflate creates both views, and getRoot returns the FrameLayout for the host to
 * attach.
 */
package com.dorrino.b2b.components.monetization.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding

/** The tele selling screen's views: a full-screen container holding the ComposeView of its content. */
class TeleVariantGSellingBinding(val container: FrameLayout, val composeView: ComposeView) : ViewBinding {

    override fun getRoot(): View = container

    companion object {
        fun inflate(inflater: LayoutInflater): TeleVariantGSellingBinding {
            val root = FrameLayout(inflater.context)
            // A generated id gives the ComposeView the id Android needs to save and restore a
            // view's state.
            val composeView = ComposeView(inflater.context).apply { id = View.generateViewId() }
            root.addView(composeView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            return TeleVariantGSellingBinding(root, composeView)
        }
    }
}
