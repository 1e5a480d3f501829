package com.dorrino.b2b.components.lock.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.callbacks2.ClickDispatcher2
import app.callbacks2.ClickDispatcher7
import app.callbacks2.ClickRouter
import com.dorrino.b2b.R
import com.dorrino.b2b.persistence.ApplicationPersistence

/**
 * The app-lock settings: create a PIN, reset it or remove it. Each option opens LockScreenActivity
 * with the matching flags (the click listeners check [pin] first and tell the user when the
 * option does not apply).
 */
class LockScreenOptionsActivity : AppCompatActivity() {

    /** The stored PIN hash, or "" when no PIN is set; read afresh so it follows LockScreenActivity's changes. */
    val pin: String
        get() = ApplicationPersistence.getInstance().getStringValue(LockScreenActivity.LOCK_CODE_KEY) ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lock_screen_options)
        findViewById<View>(R.id.createLockOption).setOnClickListener(ClickDispatcher2(this, 15))
        findViewById<View>(R.id.resetLockOption).setOnClickListener(ClickRouter(this, 15))
        findViewById<View>(R.id.removeLockOption).setOnClickListener(ClickDispatcher7(this, 13))
    }
}
