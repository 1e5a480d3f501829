/*
 * Hosts a Compose row of three icon-and-caption shortcuts inside an inflated layout, and exposes
 * activity-scoped state to helpers in the same module. onCreateView inflates the binding.
 * onViewCreated then fetches the activity's DashboardCommonViewModel and puts shortcutsSection
 * into the layout's compose view, which draws each entry through shortcutItem. Result launchers
 * are registered when the fragment is constructed.
 */
package app.dashboard.callbacks

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.activities.ActivityCatalog
import app.dashboard.viewmodel.DashboardCommonViewModel
import app.databinding.FragmentDashboardShortcutBinding
import app.journal.viewmodel2.JournalEntryPointViewModel
import notifications.NotificationPromptState
import app.adapters.ActivityCallbackRouter
import app.quicksand.CaptionText
import com.dorrino.b2b.utils.LogHelper

class DashboardShortcutFragment : Fragment() {

    internal val logTag = LogHelper.makeLogTag("DashboardShortcutFragment")
    /**
     * This is null before onCreateView, so the compose-view lookup in onViewCreated uses a safe
     * call.
     */
    private var binding: FragmentDashboardShortcutBinding? = null
    /**
     * Set in onViewCreated from the activity's provider, so every fragment of that activity gets
     * the same instance. It is null until then.
     */
    internal var viewModel: DashboardCommonViewModel? = null
    private val dispatcher = ActivityCatalog()
    internal val analytics = NotificationPromptState()

    /**
     * Scoped to the host activity. Reading it before the fragment is attached throws.
     */
    internal val viewModelJournal: JournalEntryPointViewModel by activityViewModels()
    /**
     * These launchers are registered in field initializers, which run at construction and so meet
     * the rule that registration must happen before the fragment is created. The results of this
     * launcher and of appLauncher are discarded.
     */
    internal val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
    private val appLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    /** Opens the mood tracker; a returned mood shows the mood update dialog (ActivityCallbackRouter route 4). */
    internal val trackerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityCallbackRouter(this, 4))

    /** The mood level colours (ActivityCatalog's), for the mood update dialog. */
    internal val activityCatalog: ActivityCatalog.Companion get() = ActivityCatalog

    /** Notification permission state the mood reminder sheet checks. */
    internal val notificationHelper: NotificationPromptState get() = analytics

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated with no parent, and the fragment manager adds the returned root
        // to the container.
        binding = FragmentDashboardShortcutBinding.inflate(layoutInflater, null, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A created view means the fragment is attached, so requireActivity does not throw here.
        // The view model is scoped to the activity and outlives this view.
        viewModel = ViewModelProvider(requireActivity())[DashboardCommonViewModel::class.java]
        binding?.compose?.let { composeView ->
            composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            composeView.setContent {
                shortcutsSection()
            }
        }
    }

    /**
     * Spaces three shortcuts evenly across the full width on a coloured, padded background and
     * centres them vertically.
     */
    @Composable
    fun shortcutsSection() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(2131100873))
                .padding(dimensionResource(2131166636)),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            shortcutItem(
                shortcutIcon = painterResource(2131232201),
                shortcutTitle = stringResource(2132018977),
                onShortcutClick = {}
            )
            shortcutItem(
                shortcutIcon = painterResource(2131232200),
                shortcutTitle = stringResource(2132018978),
                onShortcutClick = {}
            )
            shortcutItem(
                shortcutIcon = painterResource(2131232199),
                shortcutTitle = stringResource(2132018976),
                onShortcutClick = {}
            )
        }
    }

    /**
     * Draws one shortcut as an icon over a caption. The column has a minimum width, and only the
     * icon responds to taps.
     */
    @Composable
    fun shortcutItem(
        shortcutIcon: Painter,
        shortcutTitle: String,
        onShortcutClick: () -> Unit,
    ) {
        Column(
            modifier = Modifier.widthIn(min = dimensionResource(2131166660)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = shortcutIcon,
                contentDescription = "Shortcut icon",
                modifier = Modifier
                    .size(dimensionResource(2131166652))
                    .clickable { onShortcutClick() }
            )
            CaptionText(
                Modifier.padding(top = dimensionResource(2131166658)),
                true,
                shortcutTitle
            )
        }
    }

    /**
     * The dashboard's mood tracker state, shared with the activity (built there with the same
     * factory); null while the fragment is not attached.
     */
    internal val moodTracker: tracker.TrackerViewModel?
        get() = activity?.let {
            // A new provider and a new repository object are built on every read. The factory runs
            // only if the activity has no TrackerViewModel yet; otherwise the existing one is
            // returned.
            ViewModelProvider(
                it,
                tracker.TrackerViewModelFactory(tracker.repository.TrackerRevampRepository(), it.application)
            )[tracker.TrackerViewModel::class.java]
        }
}
