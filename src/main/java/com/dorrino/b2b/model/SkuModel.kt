/*
 * Plain holder, not Serializable, whose three constructor arguments only seed mutable properties
 * of the same names.
 */
package com.dorrino.b2b.model

class SkuModel(
    subscriptionType: String,
    subscriptionPeriod: String,
    discount: String,
) {
    var subscriptionType: String = subscriptionType
    var subscriptionPeriod: String = subscriptionPeriod
    var discount: String = discount
}
