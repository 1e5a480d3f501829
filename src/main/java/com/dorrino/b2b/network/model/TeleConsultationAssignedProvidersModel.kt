/*
 * Holds one assigned provider's identity, image, type and Firebase id, with unread count and new
 * flag defaulting to zero and false.
 */
package com.dorrino.b2b.network.model

data class TeleConsultationAssignedProvidersModel(
    val id: Int,
    val uuid: String,
    val firstName: String,
    val lastName: String,
    val imageUrl: String,
    val providerType: String,
    val firebaseId: String,
    val unreadChatCount: Int = 0,
    val isNew: Boolean = false,
    val disableProviderForInternational: Boolean,
)
