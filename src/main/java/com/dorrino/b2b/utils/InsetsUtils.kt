/*
 * Installs window-insets listeners that write the system bar sizes into a view's margins or
 * padding, and adds helpers for the status bar's look and for tap feedback. Each inset setter
 * registers a listener through ViewCompat, which replaces any listener already on that view. On
 * each dispatch the listener reads the system bar insets and changes the layout params or padding.
 * It then consumes the insets or passes them on unchanged. The margin listener applies only once,
 * while the padding listener reapplies on every dispatch when the keyboard is handled.
 */
package com.dorrino.b2b.utils

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

object InsetsUtils {
    private val TAG = LogHelper.makeLogTag("InsetsUtils")

    /**
     * keepOriginal false sets the listed margins to the insets alone instead of adding them to the
     * margins from the layout; isMarginOptional skips a view whose layout params carry no margins
     * instead of throwing.
     */
    fun setAndroid15Margin(
        view: View,
        insetType: List<InsetType>? = emptyList(),
        allInsets: Boolean = false,
        consumeInsets: Boolean = true,
        keepOriginal: Boolean = true,
        isMarginOptional: Boolean = false,
    ) {
        // Captured per call; since margins are raised with +=, applying again on a later dispatch
        // would add the insets a second time.
        var hasAppliedInsets = false
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val params = v.layoutParams
            // With isMarginOptional false, the cast below throws for layout params that are not
            // MarginLayoutParams. A skipped view leaves the flag unset, so it is tried again on
            // the next dispatch.
            if (!hasAppliedInsets && (!isMarginOptional || params is ViewGroup.MarginLayoutParams)) {
                hasAppliedInsets = true
                val sysBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val layoutParams = params as ViewGroup.MarginLayoutParams
                // Example: topMargin 16 from the layout and a 24 px status bar give 40 when
                // keepOriginal is true and 24 when it is false.
                if (!keepOriginal) {
                    insetType?.let {
                        if (allInsets || it.contains(InsetType.InsetLeft)) layoutParams.leftMargin = 0
                        if (allInsets || it.contains(InsetType.InsetTop)) layoutParams.topMargin = 0
                        if (allInsets || it.contains(InsetType.InsetRight)) layoutParams.rightMargin = 0
                        if (allInsets || it.contains(InsetType.InsetBottom)) layoutParams.bottomMargin = 0
                    }
                }
                // allInsets adds all four sides whatever insetType lists.
                if (allInsets) {
                    layoutParams.setMargins(
                        layoutParams.leftMargin + sysBars.left,
                        layoutParams.topMargin + sysBars.top,
                        layoutParams.rightMargin + sysBars.right,
                        layoutParams.bottomMargin + sysBars.bottom,
                    )
                } else {
                    // With a null or empty list and allInsets false, no margin changes, but the
                    // insets are still consumed when consumeInsets is true.
                    insetType?.let {
                        if (it.contains(InsetType.InsetLeft)) {
                            layoutParams.leftMargin += sysBars.left
                        }
                        if (it.contains(InsetType.InsetTop)) {
                            layoutParams.topMargin += sysBars.top
                        }
                        if (it.contains(InsetType.InsetRight)) {
                            layoutParams.rightMargin += sysBars.right
                        }
                        if (it.contains(InsetType.InsetBottom)) {
                            layoutParams.bottomMargin += sysBars.bottom
                        }
                    }
                }
            }
            // Returning CONSUMED leaves no insets for this view's descendants.
            if (consumeInsets) {
                WindowInsetsCompat.CONSUMED
            } else {
                insets
            }
        }
    }

    /**
     * keepOriginal adds the insets to the view's own padding instead of replacing it;
     * handleKeyboardInsets lets the bottom padding grow to the keyboard's height while it is shown;
     * statusBar pads the top by the status bar's height.
     */
    fun setAndroid15Padding(
        view: View,
        insetType: List<InsetType>? = emptyList(),
        allInsets: Boolean = false,
        consumeInsets: Boolean = true,
        keepOriginal: Boolean = false,
        handleKeyboardInsets: Boolean = false,
        statusBar: Boolean = false,
    ) {
        // Read once, when the setter is called, so repeated dispatches rebuild from the same base
        // and never stack insets on padding they set themselves.
        val originalLeft = view.paddingLeft
        val originalTop = view.paddingTop
        val originalRight = view.paddingRight
        val originalBottom = view.paddingBottom
        var hasAppliedInsets = false
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            // With the keyboard handled, every dispatch recomputes the bottom padding, since the
            // keyboard's height changes as it opens and closes.
            if (!hasAppliedInsets || handleKeyboardInsets) {
                hasAppliedInsets = true
                val sysBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // The larger value is taken rather than a sum, so the bottom is not padded twice.
                // Example: nav bar 48 and keyboard 300 give 300, or 308 with keepOriginal and an
                // original bottom padding of 8; when the keyboard closes it drops back to 56.
                val bottomInset =
                    if (handleKeyboardInsets) maxOf(sysBars.bottom, insets.getInsets(WindowInsetsCompat.Type.ime()).bottom)
                    else sysBars.bottom
                val baseLeft = if (keepOriginal) originalLeft else 0
                val baseTop = if (keepOriginal) originalTop else 0
                val baseRight = if (keepOriginal) originalRight else 0
                val baseBottom = if (keepOriginal) originalBottom else 0
                // This branch ignores statusBar and uses the keyboard-aware bottom inset.
                if (allInsets) {
                    v.setPadding(baseLeft + sysBars.left, baseTop + sysBars.top, baseRight + sysBars.right, baseBottom + bottomInset)
                } else if (insetType != null) {
                    // Sides not listed get zero padding, dropping whatever padding they had, unless
                    // keepOriginal keeps it.
                    val statusBarTop = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                    v.setPadding(
                        baseLeft + if (insetType.contains(InsetType.InsetLeft)) sysBars.left else 0,
                        baseTop + if (insetType.contains(InsetType.InsetTop)) sysBars.top else if (statusBar) statusBarTop else 0,
                        baseRight + if (insetType.contains(InsetType.InsetRight)) sysBars.right else 0,
                        baseBottom + if (insetType.contains(InsetType.InsetBottom)) bottomInset else 0,
                    )
                }
            }
            if (consumeInsets) {
                WindowInsetsCompat.CONSUMED
            } else {
                insets
            }
        }
    }

    /**
     * color is a color resource id resolved through ContextCompat.getColor; isLight true asks for
     * dark status bar icons. Any exception, such as an unknown resource id, is logged and not
     * rethrown.
     */
    fun setStatusBarColor(color: Int, activity: Activity, isLight: Boolean) {
        try {
            val window: Window = activity.window
            val insetsController: WindowInsetsControllerCompat = WindowInsetsControllerCompat(window, window.decorView)
            insetsController.isAppearanceLightStatusBars = isLight
            window.statusBarColor = ContextCompat.getColor(activity, color)
        } catch (ex: java.lang.Exception) {
            LogHelper.e(TAG, "Error in setting custom status bar", ex)
        }
    }

    /** Touch feedback for a plain view: it dims briefly and comes back. */
    fun blinkOnTouch(view: View) {
        // Cancelling first stops a fade left running by an earlier tap, so each tap restarts at
        // 0.4 and returns to full opacity over 150 ms.
        view.animate().cancel()
        view.alpha = 0.4f
        view.animate().alpha(1f).setDuration(150L).start()
    }
}
