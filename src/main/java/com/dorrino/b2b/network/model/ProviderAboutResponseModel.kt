package com.dorrino.b2b.network.model

/**
 * Body of the provider "about" request (ProviderApi.getProviderAbout); callers only collect it.
 */
class ProviderAboutResponseModel
