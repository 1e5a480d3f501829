package app.ui.contexts

import android.content.Context

/** Binds a context for the code it is handed to. */
class ContextBinding(val context: Context)
