/*
 * Receives the bitmap from ArticleImageSecondGlideLoader and passes it to shareImage; null throws
 * NullPointerException.
 */
package com.dorrino.b2b.components.raldaNix.experiment.activities

import android.graphics.Bitmap

class ArticleImageSecondApplyCoroutine(
    private val activity: RaldaNixArticleExperimentActivity,
    private val bitmap: Bitmap?,
) {
    fun share() {
        activity.shareImage(bitmap!!)
    }
}
