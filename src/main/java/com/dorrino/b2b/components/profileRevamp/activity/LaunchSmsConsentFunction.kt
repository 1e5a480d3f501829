package com.dorrino.b2b.components.profileRevamp.activity

import android.content.Intent

/** Starts an intent for a result on the profile activity, as the SMS consent prompt needs. */
typealias LaunchSmsConsentFunction = (Intent) -> Unit
