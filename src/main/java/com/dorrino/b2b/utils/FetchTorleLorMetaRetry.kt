/*
 * Maps each snapshot document to TorleLorMeta and delivers the list with slug to onLoad on the
 * main dispatcher; an empty snapshot still yields true.
 */
package com.dorrino.b2b.utils

import com.google.firebase.firestore.QuerySnapshot
import com.dorrino.b2b.model.TorleLorMeta
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun fetchTorleLorMetaRetry(
    querySnapshot: QuerySnapshot,
    onLoad: (result: Boolean, id: String, returnList: ArrayList<TorleLorMeta>) -> Unit,
    slug: String
) {
    try {
        val metaList = ArrayList<TorleLorMeta>()
        for (document in querySnapshot) {
            val torleLorModel = document.toObject(TorleLorMeta::class.java)
            metaList.add(torleLorModel)
        }
        withContext(Dispatchers.Main) { onLoad(true, slug, metaList) }
    } catch (e: Exception) {
        // On failure the error is only logged and onLoad is not called.
        LogHelper.e(TAG, e)
    }
}
