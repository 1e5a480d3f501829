package app.dashboard.repository

import retrofit2.http.GET

/** The backend service that tells the dashboard which B2B entry points (community, journal) to show. */
interface DashboardConfigRepository {
    @GET("https://api.service.example/v1/b2b/dashboard_entry_points")
    suspend fun getDashboardEntryPointsConfig(): DashboardEntryPointsConfig
}
