/*
 * Serializable authority URL with a mutable blocked flag; its serial name is fixed rather than
 * taken from this class's package.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.internal.model.network.Authority")
internal data class AuthorityEntry(val url: String, var isBlocked: Boolean) {

    override fun toString(): String {
        return "Authority(url=$url, isBlocked=$isBlocked)"
    }
}
