package mapper

/**
 * Maps stored country rows to the country data the screens show; built once for each repository
 * chain (splash and login view model factories).
 */
class CountryMapper
