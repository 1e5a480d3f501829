/*
 * Fetches a bitmap from the URL with Glide, then shares it on the main thread through
 * ArticleImageApplyCoroutine.
 */
package com.dorrino.b2b.components.raldaNix.experiment.activities

import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArticleImageGlideLoader(
    private val activity: RaldaNixArticleExperimentActivity,
    private val url: String,
) {
    suspend fun load() {
        // Int.MIN_VALUE for both sizes is Glide's original-size value, and get() blocks until
        // decoding ends, so load must run off the main thread.
        val bitmap = Glide.with(activity)
            .asBitmap()
            .load(url)
            .submit(Int.MIN_VALUE, Int.MIN_VALUE)
            .get()
        withContext(Dispatchers.Main) {
            ArticleImageApplyCoroutine(activity, bitmap).share()
        }
    }
}
