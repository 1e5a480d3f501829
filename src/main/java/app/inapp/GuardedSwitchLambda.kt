// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.inapp

import progress.ProgressProperties
import datastore.InFileLock as ChartContent
import androidx.datastore.core.FileStorage
import androidx.datastore.core.FileStorageConnection
import ui.FlagHolder
import android.app.Activity
import app.pelvolor.Evaluator
import app.status.TimerTemplateBuilder
import app.widget.CampaignPayload
import arrays.ArrayUtils
import ui.FlagHolder as FlagState
import database.DatabaseHelper
import app.security.FileStorage as FolderStore
import inapp.InAppManager
import inapp.widget.ImageWidget
import logging.DebugLogLambda
import androidx.compose.ui.window.PopupLayout
import testinapp.TestInAppSession
import java.io.File
import kotlin.jvm.internal.Lambda

/**
 * Zero-argument lambda that picks its log message or action by [lambdaIndex],
 * using the captured value.
 */
class GuardedSwitchLambda(
    val _c0: Any?,
    val lambdaIndex: Int
) : Function0<Any?>, Lambda<Any?>(0) {

    // The second argument is not used.
    constructor(lambdaIndex: Int, unused: Any?, _c0: Any?) : this(_c0, lambdaIndex)

    /**
     * Only c0 is captured. Indices 0 to 28 and the else branch map to fixed strings, strings built
     * from c0, or small actions. Branches that ignore c0 accept any value, including null. Any
     * index above 28 or below 0 casts c0 to DatabaseHelper for its tag.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        val c0 = _c0
        return when (lambdaIndex) {
            0 -> "PushBase_8.3.2_LocalRepositoryImpl storeCampaign() : "
            1 -> "PushBase_8.3.2_PushMessageListener onNotificationCleared() : Callback for notification cleared."
            2 -> {
                // This is a non-null cast; both the alarm id and the trigger delay are read from
                // the same properties.
                val progressProperties = c0 as ProgressProperties
                "RichPush_5.1.2_RichPushTimerUtils: setUpTimerComponentsIfRequired(): " + "alarmId: ${progressProperties.alarmId}, " + "triggerInMillis: ${progressProperties.triggerInMillis}"
            }
            3 -> "RichPush_5.1.2_CarouselBuilder buildAutoStartCarousel() : Building auto start carousel."
            4 -> {
                val templateType = (c0 as TimerTemplateBuilder).builder.template
                "RichPush_5.1.2_TimerTemplateBuilder buildExpandedTimerTemplate() : Template: $templateType"
            }
            5 -> "Core_UserAttributeHandler getEventForTimestamp() : "
            6 -> {
                val payload = c0 as CampaignPayload
                "InApp_8.7.1_ConfigurationChangeHandler saveLastInAppShownData() : " + "Saving last in-app shown data: ${payload.campaignId} ${payload.inAppType.name}"
            }
            7 -> {
                // Fetches the controller for the evaluator's SDK instance and prints the key set
                // of its scheduled campaigns.
                val sdkInstance = (c0 as Evaluator).sdkInstance
                "InApp_8.7.1_Evaluator getEligibleCampaignFromList(): Exclude already scheduled delay in-app campaigns with campaignIds=" + "${InAppManager.getController(sdkInstance).scheduledCampaigns.keys}"
            }
            8 -> "InApp_8.7.1_InAppController getSelfHandledInApp() : Added pendingSelfHandledListener"
            9 -> {
                val activity = c0 as Activity
                "InApp_8.7.1_InAppModuleManager onDestroyActivity(): ${activity.javaClass.name}"
            }
            10 -> "Core_InitialisationHandler loadConfigurationFromDisk(): debugger enabled"
            11 -> "InApp_8.7.1_NudgeBuilder setPrimaryContainerDimensions() : "
            12 -> {
                // Branch 12 resolves the storage file, registers its path as active, and only then
                // builds the connection.
                val storage = c0 as FileStorage<Any?>
                // canonicalFile resolves relative segments and symbolic links, so different
                // spellings of the same file register under one key.
                val canonicalFile = storage.produceFile.invoke().canonicalFile
                // Only one store may be active per file path.
                kotlin.synchronized(ChartContent.lock) {
                    val absolutePath = canonicalFile.absolutePath
                    val set = ChartContent.activePaths
                    if (set.contains(absolutePath)) {
                        // A path that is already registered throws here before the add, which
                        // leaves the set unchanged.
                        throw IllegalStateException("There are multiple DataStores active for the same file: $absolutePath. You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).".toString())
                    }
                    set.add(absolutePath)
                }
                // The coordinator producer receives the same canonical file that was registered
                // above.
                FileStorageConnection<Any?>(canonicalFile, storage.serializer, storage.coordinatorProducer.invoke(canonicalFile), DebugLogLambda<Unit>(canonicalFile, 12))
            }
            13 -> "Core_ApplicationLifecycleHandler onAppOpen() : "
            14 -> (c0 as inapp.widget.ImageWidget).tag + " loadBitmap() : completed"
            // Spreads the captured array into the vararg parameter of merge. c0 must be a non-null
            // Array.
            15 -> ArrayUtils.merge(*(c0 as Array<Any?>))
            16 -> {
                val flagState = c0 as FlagState
                // Toggles the flag, so true becomes false and false becomes true. A value that is
                // not Boolean throws ClassCastException.
                flagState.flag.value = !(flagState.flag.value as Boolean)
                kotlin.Unit
            }
            17 -> {
                c0 as FlagHolder
                // Sets the flag to true whatever it held before; SwitchLambda branch 16 sets it to
                // false.
                c0.flag.value = true
                kotlin.Unit
            }
            18 -> "TriggerEvaluator_1.3.2_LocalRepositoryImpl updateCampaignForModule() : "
            // A null file name is printed as "null".
            19 -> "InApp_8.7.1_InAppFileManager  downloadAndSaveFiles() : file already exists. file:" + "${c0 as String?}"
            20 -> "InApp_8.7.1_InAppRepository fetchInAppCampaignMeta() : Fetching in-app campaign meta"
            21 -> "InApp_8.7.1_LocalRepositoryImpl clearTestInAppSession(): "
            22 -> {
                // Returns true only when the parent coordinates exist, are attached and the popup
                // content size is known; otherwise it returns false.
                val popupLayout = c0 as PopupLayout
                val parentCoordinates = popupLayout.parentLayoutCoordinates
                // Detached coordinates are treated the same as missing ones.
                val validCoordinates = if (parentCoordinates == null || !parentCoordinates.isAttached) null else parentCoordinates
                if (validCoordinates != null) {
                    popupLayout.popupContentSize != null
                } else {
                    false
                }
            }
            // The safe call prints "null" for a missing session instead of throwing.
            23 -> {
                "InApp_8.7.1_TestInAppHelper syncAndTerminateSession() : Test InApp Session Terminated for " + (c0 as TestInAppSession?)?.sessionId
            }
            24 -> "Core_KeyValueStore insert() : "
            25 -> "Core_LocalRepositoryImpl removeExpiredData() : Deleting expired data"
            26 -> {
                (c0 as FolderStore).tag + " createBaseFolderIfRequired() : Folder exists"
            }
            27 -> "PushBase_8.3.2_ActionHandler navigationAction() : Not a navigation action"
            28 -> "PushBase_8.3.2_ClickHandler getClickIntentFlags() : "
            else -> (c0 as DatabaseHelper).tag + " upgradeToVersion9() : "
        }
    }
}
