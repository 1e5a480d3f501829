/*
 * Decides whether communities are enabled by reading a JSON object stored in the session under
 * "component_visibility".
 */
package app.dashboard.viewmodel

import com.dorrino.b2b.components.login.model.OrgComponentVisibilityOption
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import org.json.JSONObject

class CommunityVisibilityCheck {
    suspend fun check(): Boolean {
        val orgComponentVisibility =
            SessionManager.getInstance().getStringValue("component_visibility")
        if (!orgComponentVisibility.isNullOrEmpty()) {
            try {
                val orgComponentVisibilityOptionJO = JSONObject(orgComponentVisibility)
                // The result is true only when the communities key is present and holds true. A
                // missing key gives false without throwing.
                return orgComponentVisibilityOptionJO.has(OrgComponentVisibilityOption.COMMUNITIES.label) && orgComponentVisibilityOptionJO.getBoolean(
                    OrgComponentVisibilityOption.COMMUNITIES.label
                )
            } catch (e: Exception) {
                // Parse errors and non-boolean values are logged and then fall through to the
                // false result below.
                LogHelper.e(e)
            }
        }
        return false
    }
}
