/*
 * Checks that CampaignPathRepository writes campaign paths and returns them through
 * getActiveCampaigns for one module at a time. Every path is built by the path helper, so an
 * expected value can be rebuilt from the same arguments and compared with what was read back. The
 * insertCampaign test writes a raw row without going through saveCampaign.
 */
package app.trigger

import app.config.ModuleConfig
import app.runtime.RuntimeConfig
import app.trigger.db.CampaignPathInfo
import app.trigger.model.CampaignEvent
import app.trigger.model.ModuleCampaignPath
import campaignmodules.Module
import core.model.InstanceMeta
import core.model.SdkInstance
import app.ui.binding.CardBinding
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The trigger evaluator's stored campaign paths: saved with their start events, read back per module. */
@RunWith(RobolectricTestRunner::class)
class CampaignPathRepositoryTest {
    /**
     * The instance is named "paths" and uses a default RuntimeConfig. JUnit constructs the class
     * again for each test method, so every test gets its own instance and repository.
     */
    private val sdkInstance = SdkInstance(InstanceMeta("paths"), ModuleConfig("app"), RuntimeConfig())
    // As the trigger module's component factory builds it: storage on the instance's own config.
    private val repository = CampaignPathRepository(sdkInstance, CardBinding(RuntimeEnvironment.getApplication(), sdkInstance.moduleConfig, sdkInstance))

    /**
     * Every field except module, id and state is fixed, so equal arguments rebuild an equal
     * expected path. One start event carries a JSON attribute ("plan" set to "gold"), so the
     * equality checks also cover event payloads, not just event names.
     */
    private fun path(id: String, module: Module = Module.IN_APP, state: String = "ACTIVE") = ModuleCampaignPath(
        module, id, 1_000L,
        setOf(CampaignEvent("app_open", JSONObject()), CampaignEvent("purchase", JSONObject().put("plan", "gold"))),
        9_000L, state, false, "general"
    )

    @Test
    fun aSavedPathComesBackWithItsStartEventsUnderItsOwnModuleOnly() {
        repository.saveCampaign(path("c1"))
        repository.saveCampaign(path("p1", Module.PUSH))
        // The PUSH path saved just before does not appear in the IN_APP list, and the IN_APP path
        // does not appear in the PUSH list.
        assertEquals(listOf(path("c1")), repository.getActiveCampaigns(Module.IN_APP))
        assertEquals(listOf(path("p1", Module.PUSH)), repository.getActiveCampaigns(Module.PUSH))
    }

    @Test
    fun savingTheSameCampaignAgainReplacesItsPath() {
        repository.saveCampaign(path("c1"))
        // This second save has the same id "c1" and module, and only the state changes. The
        // single-element result shows that it replaces the first path rather than adding a second.
        repository.saveCampaign(path("c1", state = "EXPIRED"))
        assertEquals(listOf(path("c1", state = "EXPIRED")), repository.getActiveCampaigns(Module.IN_APP))
    }

    @Test
    fun oneUnreadablePathGivesNoPathsForTheModule() {
        repository.saveCampaign(path("c1"))
        // The raw row's events field is the text "not json". The empty result shows that one
        // unparseable row discards the whole module's list, including the valid "c1".
        repository.insertCampaign(CampaignPathInfo("bad", Module.IN_APP, "not json", 9_000L, 1_000L, "ACTIVE", false, "general"))
        assertEquals(emptyList<ModuleCampaignPath>(), repository.getActiveCampaigns(Module.IN_APP))
    }
}
