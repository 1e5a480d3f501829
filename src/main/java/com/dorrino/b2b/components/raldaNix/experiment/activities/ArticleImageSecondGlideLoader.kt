/*
 * Loads any Glide model held in tag as a bitmap, then shares it on the main thread through
 * ArticleImageSecondApplyCoroutine.
 */
package com.dorrino.b2b.components.raldaNix.experiment.activities

import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArticleImageSecondGlideLoader(
    private val activity: RaldaNixArticleExperimentActivity,
    private val tag: Any,
) {
    suspend fun load() {
        // Int.MIN_VALUE requests the original size, and get() blocks, so call load off the main
        // thread; a failed load throws and nothing is shared.
        val bitmap = Glide.with(activity)
            .asBitmap()
            .load(tag)
            .submit(Int.MIN_VALUE, Int.MIN_VALUE)
            .get()
        withContext(Dispatchers.Main) {
            ArticleImageSecondApplyCoroutine(activity, bitmap).share()
        }
    }
}
