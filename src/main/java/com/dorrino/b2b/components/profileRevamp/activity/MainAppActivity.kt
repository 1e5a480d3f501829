package com.dorrino.b2b.components.profileRevamp.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.components.splash.activity.SplashScreenActivity

/**
 * Entry the profile restarts the app through after an update request. With "show_splashscreen"
 * false and "signup_completed" true the user is known and signed up, so the dashboard opens
 * directly; otherwise the launcher runs its start checks again. The extras are passed on.
 */
class MainAppActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent?.extras
        val showSplash = extras?.getBoolean("show_splashscreen", true) ?: true
        val signupCompleted = extras?.getBoolean("signup_completed", false) ?: false
        val target = if (!showSplash && signupCompleted) {
            V3DashboardActivityNew::class.java
        } else {
            SplashScreenActivity::class.java
        }
        val next = Intent(this, target)
        if (extras != null) next.putExtras(extras)
        startActivity(next)
        finish()
    }

    companion object {
        /** The application context, for intents built where no activity is at hand. */
        @JvmStatic
        fun getAppContext(): Context = MyApplication.getAppContext()
    }
}
