// Stands in for Airbridge's internal EventStorage (co.ab180.airbridge.internal.scrapper, not
// served by the registry): the type SdkBootstrap binds the referrer and advertising-id scrapper
// (ExpandScrapper, ExpandScrapperImpl) under.
package co.ab180.airbridge.internal.scrapper

internal interface EventStorage
