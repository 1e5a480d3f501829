package splash.viewmodel

import android.net.Uri
import app.di.ServiceLocator
import app.network.api.OrgDataApi
import com.dorrino.b2b.components.splash.models.B2BOrgDataResponse
import com.dorrino.b2b.utils.SessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The sign-in details of the organisation [orgId]; null when the server gives none. */
suspend fun SessionManager.fetchB2BOrgData(orgId: String): B2BOrgDataResponse? = withContext(Dispatchers.IO) {
    ServiceLocator.get(OrgDataApi::class.java)
        .getB2BOrgData("https://api.service.example/v1/org/org-details?org_id=" + Uri.encode(orgId))
        .execute()
        .body()
}
