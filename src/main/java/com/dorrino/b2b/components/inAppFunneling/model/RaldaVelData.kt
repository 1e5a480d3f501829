package com.dorrino.b2b.components.inAppFunneling.model

/**
 * One drop-off prompt in the user's funnel record: its slug and status, the screens it came from,
 * and the provider it is about. The defaults give Firebase its no-argument constructor.
 */
data class RaldaVelData(
    var slug: String = "",
    var status: String = "",
    var source: ArrayList<String>? = null,
    var name: String? = null,
    var uuid: String? = null,
    var providerType: String? = null
) {
    /** The sources with repeats left out, in their first order. */
    fun getDistinctSourceList(): ArrayList<String> = ArrayList(source.orEmpty().distinct())
}
