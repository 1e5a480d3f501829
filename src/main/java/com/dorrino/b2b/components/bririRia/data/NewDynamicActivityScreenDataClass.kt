/*
 * Holds a screen's id, slug and CTA slug, plus an optional map of loosely typed values.
 */
package com.dorrino.b2b.components.bririRia.data

data class NewDynamicActivityScreenDataClass(
    val screenId : String,
    val slug: String,
    val ctaSlug: String,
    val data: HashMap<String, Any>?,
)
