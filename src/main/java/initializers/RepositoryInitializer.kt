package initializers

import app.network.callbacks.DashboardRepository

/** Lazy initializer of the dashboard's UI repository; [kind] tells the call sites apart. */
class RepositoryInitializer(private val kind: Int) : () -> DashboardRepository {
    override fun invoke(): DashboardRepository = DashboardRepository()
}
