package com.dorrino.b2b.activity

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.components.splash.activity.SplashScreenActivity

class AudioTempActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558430)
        // When the app is not yet initiated, clear the notification and start from the splash screen.
        if (!MyApplication.getInstance().initiated) {
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(23032)
            startActivity(Intent(this, SplashScreenActivity::class.java))
        }
        // This activity always closes itself at once, whether or not the splash screen was
        // started.
        finish()
    }
}
