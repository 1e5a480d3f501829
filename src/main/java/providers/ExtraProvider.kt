package providers

import app.dashboard.viewmodel.DashboardRepository

/** Lazy initializer of the repository of the organisation's app settings; [kind] tells the call sites apart. */
class ExtraProvider(private val kind: Int) : () -> DashboardRepository {
    override fun invoke(): DashboardRepository = DashboardRepository()
}
