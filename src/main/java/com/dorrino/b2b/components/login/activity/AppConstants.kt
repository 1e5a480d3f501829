package com.dorrino.b2b.components.login.activity

import android.app.Activity

/**
 * Result codes the sign-in screen returns to the activity that started it.
 */
object AppConstants {
    /** The account already exists: the caller should sign in instead of signing up. */
    const val OLD_USER = Activity.RESULT_FIRST_USER + 1
}
