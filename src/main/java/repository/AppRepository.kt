package repository

import android.content.Context

/** The app's data access, built on the application context so no activity is held. */
class AppRepository(context: Context) {
    val context: Context = context.applicationContext
}
