/*
 * Keeps the given base request and also copies it with isEnabled false.
 */
package network.model

internal class IntegrationsRequest(
    val baseRequest: BaseRequest,
    val integrations: ArrayList<IntegrationModel>
) : BaseRequest(baseRequest, false)
