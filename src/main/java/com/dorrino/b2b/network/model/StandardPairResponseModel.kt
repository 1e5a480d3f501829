/*
 * Couples a success flag with any result object, which defaults to null.
 */
package com.dorrino.b2b.network.model

data class StandardPairResponseModel(var success: Boolean, var data: Any? = null)
