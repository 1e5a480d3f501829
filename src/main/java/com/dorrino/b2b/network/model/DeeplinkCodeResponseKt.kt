/*
 * Copies the four display fields of a Payload into a SimplifiedDeepLinkResponsePayload.
 */
@file:JvmName("DeeplinkCodeResponseKt")

package com.dorrino.b2b.network.model

fun Payload.toSimplifiedDeepLinkResponsePayload() = SimplifiedDeepLinkResponsePayload(
    title = title,
    subtitle = subtitle,
    body = body,
    cta = cta
)
