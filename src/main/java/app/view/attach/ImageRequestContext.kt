package app.view.attach

import android.content.Context

/** What a cache key generator may read of an image request: the context it is loaded in. */
class ImageRequestContext(val context: Context)
