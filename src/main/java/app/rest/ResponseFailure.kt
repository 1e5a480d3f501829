/*
 * Failure variant of Response2, holding an error code and message under a fixed serial name.
 */
package app.rest

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.internal.rest.ResponseFailure")
class ResponseFailure(
    val errorCode: Int,
    val errorMessage: String,
) : Response2
