package app.uimodel

/**
 * V3ParentViewModel reads the ordinal: 1-2 community banners, 3-4 organisation banners, 5 survey.
 */
enum class BannerType {
    INTERNATIONAL_BANNER, INTERNATIONAL_COMMUNITY_BANNER_1, INTERNATIONAL_COMMUNITY_BANNER_2, B2B_ORG, B2B_ORG_VARIANT_G, SUBSCRIPTION,
}
