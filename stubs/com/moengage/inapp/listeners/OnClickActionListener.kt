// Stands in for MoEngage's OnClickActionListener (com.moengage.inapp.listeners, not served by the
// registry): told of a click on an in-app; true when the app handled it.
package com.moengage.inapp.listeners

import com.moengage.inapp.model.ClickData

fun interface OnClickActionListener {
    fun onClick(clickData: ClickData): Boolean
}
