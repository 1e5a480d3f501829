// Stands in for Airbridge's public AirbridgeOption (co.ab180.airbridge, not served by the
// registry): the settings the SDK is started with.
package co.ab180.airbridge

class AirbridgeOption(
    val name: String,
    val token: String,
    val logLevel: AirbridgeLogLevel = AirbridgeLogLevel.WARNING,
    val isSdkEnabled: Boolean = true,
    val isResetEventBufferEnabled: Boolean = false,
    val isSDKSignatureSecretEnabled: Boolean = false,
    val secretId: String = "",
    val secretKey: String = "",
    val facebookAppId: String? = null
)
