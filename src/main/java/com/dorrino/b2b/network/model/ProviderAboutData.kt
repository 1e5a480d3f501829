package com.dorrino.b2b.network.model

/** A provider's id and "about" text, as the provider about request returns them. */
class ProviderAboutData {
    var id: Int = 0
    var about: String? = null
}
