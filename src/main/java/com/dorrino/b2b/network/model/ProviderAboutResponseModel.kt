package com.dorrino.b2b.network.model

/**
 * Body of the provider "about" request (ProviderApi.getProviderAbout): the provider under data.
 */
class ProviderAboutResponseModel {
    /** The provider the answer is about. */
    var data: ProviderAboutData = ProviderAboutData()
}
