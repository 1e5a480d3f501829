package com.dorrino.b2b.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.TransitionManager

object UiUtils {

    /** A dialog in the given theme showing the given layout; the caller shows it. */
    fun getStyledDialog(layoutId: Int, context: Context?, themeId: Int): Dialog =
        Dialog(context!!, themeId).apply { setContentView(layoutId) }

    /** A dialog in the given theme showing the given view; the caller shows it. */
    fun getStyledDialog(view: View, context: Context?, themeId: Int): Dialog =
        Dialog(context!!, themeId).apply { setContentView(view) }

    /** A dialog without a title showing the given layout; the caller shows it. */
    fun getDialog(layoutId: Int, context: Context?): Dialog =
        Dialog(context!!).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(layoutId)
        }

    /** A spinner that cannot be dismissed by the user, shown while work runs; the caller shows it. */
    fun getLoadingDialog(context: Context?): Dialog =
        Dialog(context!!).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(android.widget.ProgressBar(context))
            setCancelable(false)
        }

    /** A dialog that covers the whole screen with the given view; the caller shows it. */
    fun getFullScreenDialog(view: View, activity: Activity): Dialog =
        Dialog(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen).apply {
            setContentView(view)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

    /**
     * Opens the search state of a screen: the constraints of the given layout (the same views,
     * placed for searching) are applied to the container with a transition.
     */
    fun showSearch(layoutId: Int, container: ConstraintLayout, activity: Activity?) {
        val searchState = ConstraintSet()
        searchState.clone(activity ?: container.context, layoutId)
        TransitionManager.beginDelayedTransition(container)
        searchState.applyTo(container)
    }

    fun hideKeyboardFrom(context: Context, view: View?) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /** Hides the views: GONE when [gone] is true, else INVISIBLE (keeping their space). */
    fun hideViews(views: Array<out View?>, gone: Boolean) {
        val visibility = if (gone) View.GONE else View.INVISIBLE
        views.forEach { it?.visibility = visibility }
    }

    /** Makes the views take clicks again. */
    fun enableClick(vararg views: View?) {
        views.forEach {
            it?.isEnabled = true
            it?.isClickable = true
        }
    }

    /** Gives the thumbnail the size the attachment view has been laid out with. */
    fun bindThumbnailToAttachment(imageView: ImageView, view: View) {
        val params = imageView.layoutParams
        params.width = view.width
        params.height = view.height
        imageView.layoutParams = params
    }
}
