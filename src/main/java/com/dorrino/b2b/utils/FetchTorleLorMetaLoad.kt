/*
 * Reports slug and metaList to onLoad as a success and returns onLoad's result.
 */
package com.dorrino.b2b.utils

import com.dorrino.b2b.model.TorleLorMeta

private suspend fun fetchTorleLorMetaLoad(onLoad: (success: Boolean, slug: String, data: ArrayList<TorleLorMeta>) -> Any?, slug: String, metaList: ArrayList<TorleLorMeta>): Any? {
    return onLoad(true, slug, metaList)
}
