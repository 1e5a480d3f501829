package inapp

/**
 * Receives the self-handled campaigns the app asked for: the campaigns it shows itself (empty when
 * none may show) and the data sent with them (null when there is none).
 */
fun interface SelfHandledCampaignsListener {
    fun onCampaignsAvailable(campaigns: List<Any>, data: Any?)
}
