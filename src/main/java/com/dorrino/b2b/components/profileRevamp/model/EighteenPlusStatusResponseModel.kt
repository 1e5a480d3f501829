/*
 * Has no SerializedName, so a default Gson parse reads the key data.
 */
package com.dorrino.b2b.components.profileRevamp.model

data class EighteenPlusStatusResponseModel(
    val data: EighteenPlusStatusModel? = null
)
