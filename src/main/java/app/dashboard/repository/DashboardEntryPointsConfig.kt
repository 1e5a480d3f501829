package app.dashboard.repository

import app.uimodel.B2BEntryPointsStatus
import com.google.gson.annotations.SerializedName

/** The answer to the entry points request: whether it succeeded, and the entry points shown. */
data class DashboardEntryPointsConfig(
    @SerializedName("success") val isSuccessful: Boolean = false,
    @SerializedName("result") val result: B2BEntryPointsStatus? = null,
)
