package evlezo

/**
 * The dashboard's card and popup view model under the name the provider booking sheet uses; one
 * class (app.evlezo.viewmodel.DashboardCardController) serves both names, so the activity holds a
 * single instance.
 */
typealias DashboardCurrentViewModel = app.evlezo.viewmodel.DashboardCardController
