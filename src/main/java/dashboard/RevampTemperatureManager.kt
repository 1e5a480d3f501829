package dashboard

/** Shared helper of the revamped dashboard, created by the journal's service factories. */
class RevampTemperatureManager
