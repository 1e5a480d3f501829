/*
 * Success variant of Response2, holding its payload as one string.
 */
package app.rest

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.internal.rest.ResponseSuccess")
class ResponseSuccess(
    val data: String,
) : Response2
