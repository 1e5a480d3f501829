package app.runtime

import android.content.Context

/** Holds the application context for the classes that need one. */
class ContextProvider(@JvmField val context: Context)
