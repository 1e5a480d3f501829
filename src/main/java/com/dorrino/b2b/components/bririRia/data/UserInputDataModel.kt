/*
 * Carries a screen's slug, id and untyped data map; any of these may be null.
 */
package com.dorrino.b2b.components.bririRia.data

data class UserInputDataModel(
    val screenSlug : String?,
    val screenId : String?,
    val screenData : Map<String, Any>?
)
