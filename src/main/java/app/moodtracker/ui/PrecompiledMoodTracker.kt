package app.moodtracker.ui

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable

// The mood widget's content in the compiled form (explicit composer) its restart lambda calls.

fun showMoodTracker(context: Context, composer: Composer, changed: Int) =
    callComposable(composer) { showMoodTracker(context) }
