// Stands in for Airbridge's internal SignatureSupport (co.ab180.airbridge.internal.signature, not
// served by the registry): keeps the SDK signature secret the option enables. Attribution is a
// plain stand-in here, so no request is signed with it.
package co.ab180.airbridge.internal.signature

internal object SignatureSupport {

    @Volatile
    var secretId: String? = null
        private set

    @Volatile
    var secretKey: String? = null
        private set

    fun setSecret(secretId: String, secretKey: String) {
        this.secretId = secretId
        this.secretKey = secretKey
    }
}
