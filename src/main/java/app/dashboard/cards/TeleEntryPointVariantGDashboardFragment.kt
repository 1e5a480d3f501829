/*
 * Hosts the dashboard's provider tools card as Compose content inside a fragment. onCreate builds
 * the view model through a factory that passes a ProviderDashboardRepository and the MyApplication
 * instance. onCreateView needs that view model and places the tools list in a ComposeView whose
 * composition is tied to the view's lifecycle. onViewCreated collects showConsultation while the
 * view is started and opens TelecommunicationsPWAActivity with each emitted bundle, so cards never
 * start the flow themselves. Content and ProviderAssessmentCard receive a Composer, open restart
 * groups under the companion keys, and register lambdas that call them again.
 */
package app.dashboard.cards

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.dorrino.b2b.utils.LogHelper
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.providerdashboard.ProviderDashboardRepository
import app.tele.providers.TeleEntryPointVariantGViewModel
import app.tele.providers.onProviderChatEntryPointClickCoroutine
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.R
import com.dorrino.b2b.components.telecommunications.activity.TelecommunicationsPWAActivity
import com.dorrino.b2b.network.model.AssignedToolsData
import com.dorrino.b2b.network.model.ProviderToolUIType
import com.dorrino.b2b.network.model.TreatmentPlanData
import kotlinx.coroutines.launch

/**
 * The provider card of the dashboard (variant G of the tele entry point): the care tools the
 * user's providers assigned (treatment plans, initial assessments, the first-session tips). Each
 * card asks the view model to open the tele web flow; the fragment starts it.
 */
class TeleEntryPointVariantGDashboardFragment : Fragment() {

    val logTag: String = LogHelper.makeLogTag("TeleEntryPointVariantGDashboardFragment")

    /**
     * Stays null until onCreate has run, and only this class can set it.
     */
    var viewModel: TeleEntryPointVariantGViewModel? = null
        private set

    /**
     * Returns the same instance as viewModel, including null before onCreate.
     */
    val teleEntryPointVariantGViewModel: TeleEntryPointVariantGViewModel?
        get() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if the application object is not a MyApplication.
        val application = requireActivity().application as MyApplication
        // The provider is scoped to this fragment, so the factory runs only when no stored
        // instance exists and a configuration change reuses the existing view model.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            // The factory builds a TeleEntryPointVariantGViewModel whatever class is requested,
            // and the cast is unchecked; the only request here is for that class.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                TeleEntryPointVariantGViewModel(ProviderDashboardRepository(), application) as T
        })[TeleEntryPointVariantGViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // onCreate always runs before onCreateView for a fragment, so this assertion holds in the
        // normal lifecycle; the content captures this one instance.
        val model = viewModel!!
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the fragment's view lifecycle rather than the
            // fragment, so a back-stack view teardown frees it and a new view composes afresh.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                DashboardComposableContent(this@TeleEntryPointVariantGDashboardFragment, model, 0).invoke()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a view model nothing is collected and the cards cannot open the flow.
        val model = viewModel ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarted when it
            // returns, so no activity is started while the fragment is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every redirect bundle the cards hand to the view model opens the tele web flow
                // with that bundle's extras.
                model.showConsultation.collect { extras ->
                    startActivity(Intent(requireContext(), TelecommunicationsPWAActivity::class.java).putExtras(extras))
                }
            }
        }
    }

    /** The tools list: at most the two tools the view model picked, in its order. */
    @Composable
    fun DashboardContent(viewModel: TeleEntryPointVariantGViewModel) {
        // While the tele flow is on screen the cards ignore further taps.
        val consultationVisible by viewModel.consultationVisible.collectAsState()
        val tools = viewModel.providerToolsView
        // An empty list draws nothing at all, not even the title.
        if (tools.isEmpty()) return
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(
                text = stringResource(R.string.tele_tools_title),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )
            // The model is cast to the type its UI type implies; a model of another type throws
            // ClassCastException during composition.
            tools.forEach { tool ->
                when (tool.providerToolUIType) {
                    ProviderToolUIType.TREATMENT_PLAN ->
                        TreatmentPlanCard(tool.model as TreatmentPlanData, consultationVisible)

                    ProviderToolUIType.INITIAL_ASSESSMENT_THERAPY,
                    ProviderToolUIType.INITIAL_ASSESSMENT_PSYCHIATRY,
                    ProviderToolUIType.INITIAL_ASSESSMENT -> {
                        val assessment = tool.model as AssignedToolsData
                        val provider = assessment.providerDetails
                        // The generic INITIAL_ASSESSMENT type gives null, meaning neither therapy
                        // nor psychiatry.
                        val isTherapy = when (tool.providerToolUIType) {
                            ProviderToolUIType.INITIAL_ASSESSMENT_THERAPY -> true
                            ProviderToolUIType.INITIAL_ASSESSMENT_PSYCHIATRY -> false
                            else -> null
                        }
                        // The name falls back from provider.name to first and last name joined by
                        // a space, then to null when blank: firstname "A" and lastname null give
                        // "A", and both null give "" and then null, which drops the subtitle.
                        ProviderAssessmentCard(
                            assessment.name,
                            provider?.id,
                            provider?.name ?: listOfNotNull(provider?.firstname, provider?.lastname)
                                .joinToString(" ").ifBlank { null },
                            isTherapy,
                            consultationVisible,
                            currentComposer,
                            0
                        )
                    }

                    // The tips card takes its texts from resources only; the click action gets the
                    // current consultationVisible and this fragment.
                    ProviderToolUIType.THINKS_TO_KEEP_IN_MIND -> ToolCard(
                        title = stringResource(R.string.tele_bse_tips_title),
                        subtitle = stringResource(R.string.tele_bse_tips_subtitle),
                        action = stringResource(R.string.tele_bse_tips_open),
                        onClick = BseTipsClickAction(consultationVisible, this@TeleEntryPointVariantGDashboardFragment)
                    )
                }
            }
            // Adds a small gap below the last card, inside the spaced column.
            Spacer(Modifier.height(4.dp))
        }
    }

    /** One treatment plan a provider shared; [alreadyShown] makes the card ignore taps. */
    @Composable
    fun TreatmentPlanCard(plan: TreatmentPlanData, alreadyShown: Boolean) {
        val provider = plan.providerDetails
        // Missing name parts are dropped before joining, so one part gives no stray space and none
        // gives an empty string.
        val providerName = listOfNotNull(provider?.firstname, provider?.lastname).joinToString(" ")
        // The title falls back from title to name to an empty string; a blank provider name leaves
        // no subtitle.
        ToolCard(
            title = plan.title ?: plan.name.orEmpty(),
            subtitle = if (providerName.isBlank()) null else stringResource(R.string.tele_treatment_plan_from, providerName),
            action = stringResource(R.string.tele_treatment_plan_view),
            onClick = TreatmentPlanViewAction(alreadyShown, plan, this)
        )
    }

    /**
     * The initial assessment a provider assigned (in compiled form, as its restart lambda calls
     * it). [flow] is the assessment's name; [isRedirect] set means a redirect is already under
     * way, so a tap does nothing.
     */
    /**
     * The tools list in compiled form, for callers that draw this fragment's content inside their
     * own composition; PairDispatchFunction kind 0 restarts it.
     */
    fun Content(viewModel: TeleEntryPointVariantGViewModel, composer: Composer?, changed: Int) {
        // The composer must not be null; the group key keeps this group apart from the assessment
        // card's group.
        val group = composer!!.startRestartGroup(CONTENT_KEY)
        callComposable(group) { DashboardContent(viewModel) }
        // endRestartGroup returns null when the body read nothing that can trigger a restart, and
        // then no scope is registered; otherwise PairDispatchFunction re-runs this with the same
        // viewModel and changed flags.
        group.endRestartGroup()?.updateScope(PairDispatchFunction(this, changed, 0, viewModel))
    }

    fun ProviderAssessmentCard(
        flow: String?,
        providerId: Int?,
        providerName: String?,
        isTherapy: Boolean?,
        isRedirect: Boolean,
        composer: Composer?,
        changed: Int
    ) {
        // This group wraps one assessment card, so its restart re-runs only this card.
        val group = composer!!.startRestartGroup(PROVIDER_ASSESSMENT_CARD_KEY)
        // The provider's uuid travels with the assessment the view model picked for this provider.
        val providerUuid = viewModel?.providerToolsView
            ?.mapNotNull { (it.model as? AssignedToolsData)?.providerDetails }
            ?.firstOrNull { providerId != null && it.id == providerId }
            ?.uuid
        callComposable(group) {
            ToolCard(
                title = flow ?: stringResource(R.string.tele_initial_assessment_title),
                subtitle = providerName?.let { stringResource(R.string.tele_initial_assessment_for, it) },
                action = stringResource(R.string.tele_initial_assessment_start),
                onClick = InitialAssessmentLambda(this, isTherapy, providerId, providerName, providerUuid, isRedirect)
            )
        }
        // SaveFlowLambda receives every argument so that a restart redraws the card with the same
        // values.
        group.endRestartGroup()?.updateScope(
            SaveFlowLambda(this, flow, providerId, providerName, isTherapy, isRedirect, changed)
        )
    }

    /**
     * Shared layout of every tool card: bold title, optional subtitle, and a text button that runs
     * onClick.
     */
    @Composable
    private fun ToolCard(title: String, subtitle: String?, action: String, onClick: () -> Unit) {
        Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp)) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(text = title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
                // A null subtitle leaves out the line and its top padding.
                if (subtitle != null) {
                    Text(text = subtitle, style = MaterialTheme.typography.bodySmall, modifier = Modifier.padding(top = 4.dp))
                }
                TextButton(onClick = onClick, modifier = Modifier.padding(top = 4.dp)) {
                    Text(text = action)
                }
            }
        }
    }

    /**
     * A provider row of the providers sheet was tapped (EventDispatchFunction kind 0, with the
     * provider's id as text): opens the chat with that provider through the tele web flow.
     */
    class QueryJob(
        private val viewModel: TeleEntryPointVariantGViewModel,
        private val continuation: kotlin.coroutines.Continuation<Unit>?,
        private val providerId: String,
    ) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
        /**
         * Runs as a coroutine body and suspends until the chat entry point call for this provider
         * id returns.
         */
        override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
            viewModel.onProviderChatEntryPointClickCoroutine(providerId)
        }
    }

    private companion object {
        /**
         * The two keys differ so the assessment card's and the content's restart groups do not
         * collide in the slot table.
         */
        const val PROVIDER_ASSESSMENT_CARD_KEY = 0x5f1a2c31
        const val CONTENT_KEY = 0x5f1a2c32
    }
}
