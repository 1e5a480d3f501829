// Stands in for MoEngage's MoECustomRatingBar (com.moengage.inapp.internal.widgets.ratingbar, not
// served by the registry): the rating bar of a custom-rating in-app widget, one icon per rating
// value. Here it keeps the icon type and the icons by rating value and draws the platform's stars.
package com.moengage.inapp.internal.widgets.ratingbar

import android.content.Context
import app.session.RatingIconType

class MoECustomRatingBar(context: Context, val iconType: RatingIconType) : BaseRatingBar(context) {

    /** The icons of the campaign, by the rating value each stands for. */
    var icons: Map<Int, Any?> = emptyMap()
        private set

    fun setRatingIcons(icons: Map<Int, Any?>) {
        this.icons = icons
    }
}
