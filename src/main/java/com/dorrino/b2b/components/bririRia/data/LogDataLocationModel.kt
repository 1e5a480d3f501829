/*
 * Records where a log entry came from as a slug and a screen id.
 */
package com.dorrino.b2b.components.bririRia.data

data class LogDataLocationModel(
    val slug: String?,
    val screenId: String?,
)
