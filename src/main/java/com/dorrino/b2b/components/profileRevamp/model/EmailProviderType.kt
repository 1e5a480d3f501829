/*
 * Gives each constant a slug, and GOOGLE's slug differs from its lowercased name.
 */
package com.dorrino.b2b.components.profileRevamp.model

enum class EmailProviderType(val slug: String) {
    GOOGLE("google_oauth2"),
    FACEBOOK("facebook"),
    APPLE("apple"),
    EMAIL("email"),
}
