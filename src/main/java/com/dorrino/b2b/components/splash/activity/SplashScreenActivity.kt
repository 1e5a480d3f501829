package com.dorrino.b2b.components.splash.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity
import routing.EntryRouter

/**
 * The launcher. Marks the app as started through the splash screen (a notification that opens a
 * screen directly sends the user here first when it is not), then opens the screen the user starts
 * on and closes itself.
 */
class SplashScreenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyApplication.getInstance().initiated = true
        proceed()
    }

    /**
     * Continues startup: a signed-out user goes to sign-in, a signed-in one to the screen
     * EntryRouter picks (self-care access, privacy blocker, migration or the dashboard flow).
     */
    fun proceed() {
        val next = if (MyApplication.getInstance().isLoggedIn) {
            EntryRouter.resolveStartIntent(this)
        } else {
            Intent(this, LoginSignupRevampActivity::class.java)
        }
        startActivity(next)
        finish()
    }

    companion object {
        /** Flags that start the splash screen as a fresh task, as a restart of the app. */
        const val DEFAULT_FLAGS = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    }
}
