// Stands in for MoEngage's MoERatingBar (com.moengage.inapp.internal.widgets.ratingbar, not served
// by the registry): a star rating bar drawn in one colour.
package com.moengage.inapp.internal.widgets.ratingbar

import android.content.Context
import android.content.res.ColorStateList

class MoERatingBar(context: Context) : BaseRatingBar(context) {
    fun setColor(color: Int) {
        progressTintList = ColorStateList.valueOf(color)
    }
}
