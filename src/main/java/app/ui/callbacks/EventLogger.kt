package app.ui.callbacks

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * A screen closed from its close button (ViewClickHandler(this, 0)): it hands back whether its
 * task was completed and any result data, then finishes.
 */
open class EventLogger : AppCompatActivity() {

    fun closeScreen(completed: Boolean, data: Intent?) {
        setResult(if (completed) Activity.RESULT_OK else Activity.RESULT_CANCELED, data)
        finish()
    }
}
