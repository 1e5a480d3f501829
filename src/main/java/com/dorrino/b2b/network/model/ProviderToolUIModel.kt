/*
 * Pairs a ProviderToolUIType with an untyped model and provider data, both defaulting to null.
 */
package com.dorrino.b2b.network.model

data class ProviderToolUIModel(val providerToolUIType: ProviderToolUIType, val model: Any? = null, val providerData: TeleAssignedProvidersData? = null)
