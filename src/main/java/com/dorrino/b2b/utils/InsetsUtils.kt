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

    fun setAndroid15Margin(
        view: View,
        insetType: List<InsetType>? = emptyList(),
        allInsets: Boolean = false,
        consumeInsets: Boolean = true,
    ) {
        // The flag lives in this call's closure, so insets are added only on the first dispatch;
        // later dispatches (rotation, keyboard) never re-add and so never stack margins.
        var hasAppliedInsets = false
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            if (!hasAppliedInsets) {
                hasAppliedInsets = true
                val sysBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // Throws if the view's layout params are not margin params.
                val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
                if (allInsets) {
                    layoutParams.setMargins(
                        layoutParams.leftMargin + sysBars.left,
                        layoutParams.topMargin + sysBars.top,
                        layoutParams.rightMargin + sysBars.right,
                        layoutParams.bottomMargin + sysBars.bottom,
                    )
                } else {
                    // A null or empty list leaves every margin unchanged, but insets are still
                    // consumed or passed on below.
                    insetType?.let {
                        if (it.contains(InsetType.InsetLeft)) {
                            // Added to the existing margin, so the XML margin is kept, unlike the
                            // padding variant which replaces padding.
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
            // Returning CONSUMED stops the insets reaching child views; pass false when children
            // must handle them too.
            if (consumeInsets) {
                WindowInsetsCompat.CONSUMED
            } else {
                insets
            }
        }
    }

    fun setAndroid15Padding(
        view: View,
        insetType: List<InsetType>? = emptyList(),
        allInsets: Boolean = false,
        consumeInsets: Boolean = true,
    ) {
        var hasAppliedInsets = false
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            if (!hasAppliedInsets) {
                hasAppliedInsets = true
                val sysBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                if (allInsets) {
                    // Replaces any existing padding on all four sides.
                    v.setPadding(sysBars.left, sysBars.top, sysBars.right, sysBars.bottom)
                } else if (insetType != null) {
                    // Sides not listed get zero padding, dropping whatever padding they had.
                    v.setPadding(
                        if (insetType.contains(InsetType.InsetLeft)) sysBars.left else 0,
                        if (insetType.contains(InsetType.InsetTop)) sysBars.top else 0,
                        if (insetType.contains(InsetType.InsetRight)) sysBars.right else 0,
                        if (insetType.contains(InsetType.InsetBottom)) sysBars.bottom else 0,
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

    fun setStatusBarColor(color: Int, activity: Activity, isLight: Boolean) {
        try {
            val window: Window = activity.window
            val insetsController: WindowInsetsControllerCompat = WindowInsetsControllerCompat(window, window.decorView)
            insetsController.isAppearanceLightStatusBars = isLight
            // The color argument is a color resource id, resolved here; a bad id lands in the
            // catch and is only logged.
            window.statusBarColor = ContextCompat.getColor(activity, color)
        } catch (ex: java.lang.Exception) {
            LogHelper.e(TAG, "Error in setting custom status bar", ex)
        }
    }
}
