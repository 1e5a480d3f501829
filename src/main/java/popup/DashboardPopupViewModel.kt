package popup

/**
 * The dashboard's popup view model under the name the popup handlers use; one class
 * (app.evlezo.viewmodel.DashboardCardController) serves both names, so the activity holds a
 * single instance.
 */
typealias DashboardPopupViewModel = app.evlezo.viewmodel.DashboardCardController
