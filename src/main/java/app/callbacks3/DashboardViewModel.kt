package app.callbacks3

/**
 * The dashboard's and paywalls' name for the monetization view model: MonetizationViewModelFactory
 * builds a MonetizationViewModel whatever class is asked for, so the screens that ask for a
 * DashboardViewModel (campaign, offer, mini checkout) get that class.
 */
typealias DashboardViewModel = MonetizationViewModel
