// Stands in for MoEngage's BaseRatingBar (com.moengage.inapp.internal.widgets.ratingbar, not served
// by the registry): the rating bar an in-app rating widget shows.
package com.moengage.inapp.internal.widgets.ratingbar

import android.content.Context
import android.widget.RatingBar

open class BaseRatingBar(context: Context) : RatingBar(context)
