package core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The value container to include the meta information for the sdk.
 */
@Serializable
@SerialName("com.moengage.core.internal.model.ModuleInfo")
data class ModuleInfo(
    val name: String,
    val version: String,
    val isNestedModule: Boolean,
)
