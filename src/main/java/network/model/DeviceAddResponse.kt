/*
 * Holds the success flag and token state of a device add; equality is by reference.
 */
package network.model

import core.model.TokenState

internal class DeviceAddResponse(val isSuccess: Boolean, val tokenState: TokenState) {

    override fun toString(): String {
        return "DeviceAddResponse(isSuccess=$isSuccess, tokenState=$tokenState)"
    }
}
