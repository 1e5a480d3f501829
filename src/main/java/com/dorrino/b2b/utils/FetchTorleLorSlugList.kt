/*
 * Maps each snapshot document to TorleLorInfoMeta and keeps only entries with a non-blank slug
 * whose first domain is not "generic". It passes the kept entries to onLoad on the main
 * dispatcher.
 */
package com.dorrino.b2b.utils

import com.google.firebase.firestore.QuerySnapshot
import com.dorrino.b2b.model.TorleLorInfoMeta
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun fetchTorleLorSlugList(
    querySnapshot: QuerySnapshot,
    onLoad: (result: Boolean, slugs: ArrayList<TorleLorInfoMeta>) -> Unit
) {
    try {
        val torleLorInfoList = ArrayList<TorleLorInfoMeta>()
        for (document in querySnapshot) {
            val torleLorModel = document.toObject(TorleLorInfoMeta::class.java)
            // Skip courses without a slug and those in the generic domain
            if (!torleLorModel.slug.isBlank() && (torleLorModel.domains[0] != "generic"))
                torleLorInfoList.add(torleLorModel)
        }
        withContext(Dispatchers.Main) { onLoad(true, torleLorInfoList) }
    } catch (e: Exception) {
        // Any exception from mapping or filtering is only logged, and onLoad is not called.
        LogHelper.e(TAG, e)
    }
}
