package ui

import android.content.Context

/** Something that shows text on screen and can give the context it runs in. */
interface ViewHost {
    fun context(): Context
    fun display(text: String)
}
