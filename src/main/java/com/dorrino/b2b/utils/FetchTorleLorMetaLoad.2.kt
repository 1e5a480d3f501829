package com.dorrino.b2b.utils

import com.google.firebase.firestore.QuerySnapshot
import com.dorrino.b2b.model.TorleLorMeta
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Maps every document to TorleLorMeta and hands the list to onLoad on the main thread, tagged
 * with slug. An empty snapshot still reports true with an empty list.
 */
internal suspend fun fetchTorleLorMetaLoad(
    querySnapshot: QuerySnapshot,
    onLoad: (result: Boolean, id: String, returnList: ArrayList<TorleLorMeta>) -> Unit,
    slug: String
) {
    try {
        val torleLorModelList = ArrayList<TorleLorMeta>()
        for (document in querySnapshot) {
            val torleLorModel = document.toObject(TorleLorMeta::class.java)
            torleLorModelList.add(torleLorModel)
        }
        withContext(Dispatchers.Main) { onLoad(true, slug, torleLorModelList) }
    } catch (e: Exception) {
        LogHelper.e(TAG, e)
    }
}
