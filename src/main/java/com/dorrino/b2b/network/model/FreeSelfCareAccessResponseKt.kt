/*
 * Copies the four display fields of a PayloadData into a SimplifiedDeepLinkResponsePayload.
 */
@file:JvmName("FreeSelfCareAccessResponseKt")

package com.dorrino.b2b.network.model

fun PayloadData.toSimplifiedDeepLinkResponsePayload() = SimplifiedDeepLinkResponsePayload(
    title = title,
    subtitle = subtitle,
    body = body,
    cta = cta
)
