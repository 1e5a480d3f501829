/*
 * Renders the dashboard's suggested-next-steps section as Compose UI inside a fragment, with all
 * state read from a SuggestedActivityViewModel scoped to the host activity. The header row shows
 * the current course name with a selector arrow, and a progress ring when the card type is
 * SUGGESTED. Below it, the card type picks one of two cards: a progress card (suggestion lists,
 * completion bar and a row for the next activity) or an assessment card. Taps go back to the view
 * model: the assessment tap emits a Bundle into cardFooterEvents from the view model's coroutine
 * scope. When an activity started through the registered launcher returns, the view model is asked
 * to check for suggested activities again.
 */
package app.dashboard.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrino.b2b.R
import com.dorrino.b2b.components.dashboard.experiment.model.SuggestedCardItem
import com.dorrino.b2b.utils.Constants
import app.dashboard.viewmodel.V3ContainerViewModel
import app.dashboard2.SuggestedActivityViewModel
import app.uimodel.SkillsUiModel as SuggestionLists
import androidx.compose.ui.res.dimensionResource
import app.quicksand.BulletText
import app.quicksand.ContentText
import app.quicksand.CourseTitleText
import app.quicksand.LabelText
import app.quicksand.SectionHeaderText
import app.banner.ImageTextPlaceholder
import app.clicks.rememberClickHandler
import app.dialogs.ProgressIndicator
import java.util.Locale

/**
 * Keeps no UI state of its own: every shown value is observed from the view models, so a recreated
 * view reads the current values instead of restoring anything.
 */
class SuggestedActivityFragment : Fragment() {

    /**
     * Without `by`, this holds the Lazy returned by activityViewModels, so the container view
     * model is only resolved when `.value` is read, and that must happen after the fragment is
     * attached to its activity.
     */
    val parentViewModel = activityViewModels<V3ContainerViewModel>()
    /**
     * Activity scope means this instance, and the LiveData and flows it holds, is shared with
     * anything else in the same activity that asks for it; it is resolved on first access.
     */
    val suggestedActivityViewModel by activityViewModels<SuggestedActivityViewModel>()

    /**
     * Registration happens in a field initializer, during construction, which meets the Activity
     * Result API's rule that registration must precede the STARTED state. Registering later throws
     * IllegalStateException.
     */
    internal val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultCallback { handleResult(it) })

    /** The container view model under the name the assessment launch uses. */
    val parentFragmentViewModel: Lazy<V3ContainerViewModel> get() = parentViewModel

    /** Back from the suggested activities or the assessment: the card is built again. */
    fun handleResult(result: ActivityResult) {
        // Neither the result code nor the returned data is read, so a cancelled return refreshes
        // the suggestions just like a completed one.
        suggestedActivityViewModel.checkForSuggestedActivities()
    }

    /** Opens the assessment of [courseName] (the assessment card's tap). */
    fun navigateToCourse(courseName: String?) {
        // Emitting is a suspend call, so it needs a coroutine. The view model's scope ties it to
        // the view model's lifetime rather than to this fragment's view.
        suggestedActivityViewModel.viewModelScope.launch {
            // A null courseName is still stored under "course", so whatever consumes
            // cardFooterEvents has to handle a missing name.
            suggestedActivityViewModel.cardFooterEvents.emit(Bundle().apply { putString("course", courseName) })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The UI is built in code, with no layout inflated, so inflater and container play no part
        // in the result.
        val view = ComposeView(requireContext())
        // Disposes the composition when the view tree's lifecycle is destroyed, which for a
        // fragment is its view lifecycle. The composition then ends with onDestroyView, and a new
        // view composes from scratch.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        view.setContent {
            MaterialTheme {
                // Passes the activity-scoped view model explicitly, so the composables below read
                // only from their parameter and not from the fragment property.
                SuggestedActivityContent(suggestedActivityViewModel)
            }
        }
        return view
    }

    /**
     * Observes five sources and lays out a divider, a header, the clickable course row, at most
     * one card and an optional placeholder. Each emission from any observed source recomposes the
     * parts that read it.
     */
    @Composable
    fun SuggestedActivityContent(suggestedActivityViewModel: SuggestedActivityViewModel) {
        // Despite its name, this holds the SuggestedCardItem value that picks the card. Before the
        // LiveData has a value it is null, and then neither the ring nor either card is drawn.
        val currentSuggestedCourseName by suggestedActivityViewModel.suggestedCardItem.observeAsState()
        // This is the course name string, null until the first emission, and it is passed as is to
        // Constants.getCourseDisplayName and to the assessment checks below.
        val suggestedCourseNameLiveData by suggestedActivityViewModel.currentCourseNameLiveData.observeAsState()
        // collectAsStateWithLifecycle without an initial value reads the StateFlow's current
        // value, and stops collecting while the lifecycle is below STARTED.
        val isPopupVisible by suggestedActivityViewModel.popupVisibleFlow.collectAsStateWithLifecycle()
        // Both defaults are colour resource ids, so colorResource gets a valid id on the first
        // frame before either LiveData emits. The value named suggestedTitle is used only as a
        // colour id.
        val suggestedTitle by suggestedActivityViewModel.titleResLiveData.observeAsState(R.color.white)
        val suggestedColor by suggestedActivityViewModel.colorResLiveData.observeAsState(R.color.white)
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(bottom = dimensionResource(2131166636)),
            ) {
                // Divider line on top of the section
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(colorResource(R.color.v4_border), RectangleShape)
                )
                SectionHeaderText(
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            start = dimensionResource(2131166636),
                            end = dimensionResource(2131166636)
                        )
                        .padding(top = dimensionResource(2131166636)),
                    text = stringResource(R.string.suggested_next_steps)
                )
                // The whole row, title and arrow included, is the tap target for the course
                // selector, and the view model decides what opening it does.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = dimensionResource(2131166636),
                            end = dimensionResource(2131166636)
                        )
                        .padding(top = dimensionResource(2131166626))
                        .clickable {
                            suggestedActivityViewModel.onCourseSelectorClicked()
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the title and arrow all the width the ring leaves over, so
                    // the ring stays at the end of the row.
                    Row(
                        modifier = Modifier
                            .weight(1f)
                    ) {
                        val label = Constants.getCourseDisplayName(suggestedCourseNameLiveData)
                        CourseTitleText(Modifier.wrapContentWidth(), true, label)
                        Image(
                            painter = painterResource(R.drawable.arrow_down),
                            contentDescription = "Down Arrow icon",
                            modifier = Modifier
                                .padding(start = dimensionResource(2131166645))
                                .size(dimensionResource(2131166636))
                                .padding(dimensionResource(2131166658)),
                            colorFilter = ColorFilter.tint(colorResource(2131100814))
                        )
                    }

                    // progressPercent is observed only while this branch is composed, so when the
                    // card type is anything but SUGGESTED the ring and its observer are both
                    // absent.
                    if (currentSuggestedCourseName == SuggestedCardItem.SUGGESTED) {
                        val percentageProgress by suggestedActivityViewModel.progressPercent.observeAsState(0)
                        // The ring draws its progress in the title colour over a border-coloured
                        // track.
                        ProgressIndicator(
                            dimensionResource(2131166646), dimensionResource(2131166645),
                            percentageProgress,
                            0,
                            color = colorResource(id = suggestedTitle),
                            trackColor = colorResource(id = R.color.v4_border),
                            modifier = Modifier.size(dimensionResource(2131166646))
                        )
                    }
                }

                // A null card type, or any value other than the two handled, renders no card;
                // `else -> null` only closes the when.
                when (currentSuggestedCourseName) {
                    SuggestedCardItem.SUGGESTED -> {
                        showProgressCard(
                            suggestedActivityViewModel,
                            colorResource(id = suggestedTitle),
                            colorResource(id = suggestedColor)
                        )
                    }

                    SuggestedCardItem.ASSESSMENT -> {
                        // isNewCourseSuggested is true only for the exact names "sleep" and
                        // "happiness". For example, "sleep" selects the start_assessment and
                        // assess_yourself strings, while any other name, null included, selects
                        // the continue strings.
                        showSuggestedCard(
                            colorResource(id = suggestedColor), (suggestedCourseNameLiveData == "sleep" || suggestedCourseNameLiveData == "happiness"),
                            {
                                navigateToCourse(suggestedCourseNameLiveData)
                            })
                    }

                    else -> null
                }
                // The placeholder sits below the card in the same column and shows only while
                // popupVisibleFlow holds true.
                if (isPopupVisible) {
                    ImageTextPlaceholder()
                }
            }
        }
    }

    /** showProgressCard in compiled form: the colours come as packed values. */
    fun showProgressCard(
        suggestedActivityViewModel: SuggestedActivityViewModel,
        colorSuggestedCourse: Long,
        title: Long,
        composer: Composer,
        changed: Int
    ) = callComposable(composer) {
        // toULong keeps all 64 bits of the Long, so a Color passed as its packed value turned into
        // a Long rebuilds the same Color before this delegates to the Color overload.
        showProgressCard(suggestedActivityViewModel, Color(colorSuggestedCourse.toULong()), Color(title.toULong()))
    }

    /** showSuggestedCard in compiled form: the colour comes as a packed value. */
    fun showSuggestedCard(color: Long, isNewCourseSuggested: Boolean, onClick: () -> Unit, composer: Composer, changed: Int) =
        callComposable(composer) { showSuggestedCard(Color(color.toULong()), isNewCourseSuggested, onClick) }

    /**
     * Lays out the image in a 35% slot and the text in a 65% slot, then a bottom row for the next
     * activity. The card and the bottom row both call onSuggestedActivityClicked with the same
     * course name and activity.
     */
    @Composable
    fun showProgressCard(
        suggestedActivityViewModel: SuggestedActivityViewModel,
        colorSuggestedCourse: Color,
        title: Color
    ) {
        // Defaults to two empty lists. Before the first emission the "suggested" header shows with
        // no bullets, and the "currently you feel" block stays hidden.
        val suggestionLists by suggestedActivityViewModel.suggestionLists.observeAsState(
            SuggestionLists(emptyList(), emptyList())
        )
        // Treated as a whole percentage from 0 to 100. A value of 40 gives a bar at 0.4 and the
        // label "(40%)". This is a separate source from the progressPercent used by the header
        // ring.
        val percentageProgress by suggestedActivityViewModel.completionPercent.observeAsState(0)
        val contentLabel by suggestedActivityViewModel.contentLabel.observeAsState()
        val suggestedActivity by suggestedActivityViewModel.suggestedActivity.observeAsState()
        val cardImageRes by suggestedActivityViewModel.cardImageRes.observeAsState(2131232188)
        val courseName by suggestedActivityViewModel.currentCourseNameLiveData.observeAsState()
        val hasStartedActivity by suggestedActivityViewModel.hasStartedActivity.observeAsState(false)
        // padding comes before clickable in the chain, so the outer margins are not part of the
        // tap area.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(2131166636),
                    end = dimensionResource(2131166636)
                )
                .padding(top = dimensionResource(2131166626))
                .clickable {
                    suggestedActivityViewModel.onSuggestedActivityClicked(courseName, suggestedActivity)
                },
            shape = RoundedCornerShape(dimensionResource(2131166626)),
            colors = CardDefaults.cardColors(containerColor = Color.Transparent),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
        ) {
            // The parameter named title paints the card body's background, while
            // colorSuggestedCourse tints the labels and the progress bar.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(title, RectangleShape)
            ) {
                // IntrinsicSize.Min sets the row to its tallest child's minimum intrinsic height,
                // raised to the heightIn minimum if needed. The image's fillMaxHeight then matches
                // the text column instead of the image's own size.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = dimensionResource(2131166625))
                        .height(IntrinsicSize.Min),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Crop scales the image to fill its 35% slot and cuts off the overflow, so the
                    // slot is never letterboxed whatever the drawable's aspect ratio.
                    Image(
                        painter = painterResource(cardImageRes),
                        contentDescription = null,
                        modifier = Modifier
                            .weight(0.35f)
                            .fillMaxHeight()
                            .padding(end = dimensionResource(2131166626)),
                        contentScale = ContentScale.Crop
                    )
                    // SpaceBetween pushes the progress block to the bottom of the text column when
                    // the lists are shorter than the row.
                    Column(
                        modifier = Modifier
                            .weight(0.65f)
                            .fillMaxHeight()
                            .padding(top = dimensionResource(2131166626)),
                        verticalArrangement = Arrangement.SpaceBetween,
                        horizontalAlignment = Alignment.End
                    ) {
                        Column(
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            LabelText(
                                isBold = true,
                                text = stringResource(R.string.suggested_title),
                                color = colorSuggestedCourse
                            )
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(end = dimensionResource(2131166626))
                            ) {
                                // moreList is drawn even when empty, and each entry is cut to a
                                // single line so a long title cannot grow the row.
                                suggestionLists.moreList.forEach { suggestedTitle ->
                                    Row(
                                        modifier = Modifier.padding(vertical = 1.dp),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        BulletText(
                                            text = suggestedTitle,
                                            color = colorResource(2131100693),
                                            maxLines = 1
                                        )
                                    }
                                }
                            }
                            // The header and its list appear together, and only when selectedList
                            // has at least one entry.
                            if (suggestionLists.selectedList.isNotEmpty()) {
                                LabelText(
                                    isBold = true,
                                    text = stringResource(R.string.currently_you_feel),
                                    color = colorSuggestedCourse
                                )
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(end = dimensionResource(2131166626))
                                ) {
                                    suggestionLists.selectedList.forEach { selected ->
                                        Row(
                                            modifier = Modifier.padding(vertical = 1.dp),
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            BulletText(
                                                text = selected,
                                                color = colorResource(2131100693),
                                                maxLines = 1
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(end = dimensionResource(2131166626))
                                .padding(
                                    top = dimensionResource(2131166620),
                                    bottom = dimensionResource(2131166626)
                                )
                        ) {
                            LabelText(
                                isBold = true,
                                text = stringResource(2132020015),
                                color = colorSuggestedCourse
                            )
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceEvenly,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The progress lambda is read when the bar draws, and dividing by
                                // 100f turns the whole percentage into the 0 to 1 fraction the
                                // indicator takes.
                                LinearProgressIndicator(
                                    progress = { percentageProgress / 100f },
                                    modifier = Modifier
                                        .weight(1f)
                                        .height(dimensionResource(2131166645))
                                        .clip(RoundedCornerShape(dimensionResource(2131166632))),
                                    color = colorSuggestedCourse,
                                    trackColor = colorResource(2131100873)
                                )
                                LabelText(
                                    Modifier.padding(start = dimensionResource(2131166658)),
                                    true,
                                    "(${percentageProgress}%)",
                                    colorResource(2131100693)
                                )
                            }
                        }
                    }
                }
                // Here clickable comes before padding, so unlike the card's modifier the padded
                // area of this row is tappable too.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colorResource(2131100693), RectangleShape)
                        .clickable {
                            suggestedActivityViewModel.onSuggestedActivityClicked(courseName, suggestedActivity)
                        }
                        .padding(dimensionResource(2131166626)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        modifier = Modifier.weight(1f)
                    ) {
                        // The label is shown only until the activity has been started
                        if (!hasStartedActivity) {
                            // Locale.ROOT keeps the casing the same on every device, instead of
                            // following locale rules such as Turkish dotted and dotless i.
                            LabelText(
                                text = stringResource(R.string.something_new_suggestion)
                                    .uppercase(Locale.ROOT),
                                color = colorResource(2131100689),
                                maxLines = 1
                            )
                        }
                        // A null contentLabel becomes an empty string, so the row keeps its layout
                        // before the label arrives.
                        ContentText(
                            bold = true,
                            text = contentLabel ?: "",
                            color = colorResource(2131100873),
                            maxLines = 1
                        )
                    }
                    Image(
                        painter = painterResource(R.drawable.v2_ic_arrow_right),
                        contentDescription = "Arrow Right icon",
                        modifier = Modifier.size(dimensionResource(2131166636))
                    )
                }
            }
        }
    }


    @Composable
    fun showSuggestedCard(color: Color, isNewCourseSuggested: Boolean, onClick: () -> Unit) {
        // One flag picks both the title and the subtitle, so the two strings always come as a
        // matching start pair or continue pair.
        val title = stringResource(if (isNewCourseSuggested) R.string.start_assessment else R.string.continue_assessment)
        val subtitle = stringResource(if (isNewCourseSuggested) R.string.assess_yourself else R.string.continuing_assessment)
        // The tap calls onClick through the handler from rememberClickHandler, not directly.
        val clickHandler = rememberClickHandler()
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(2131166636),
                    end = dimensionResource(2131166636)
                )
                .padding(top = dimensionResource(2131166626)),
            shape = RoundedCornerShape(dimensionResource(2131166626)),
            colors = CardDefaults.cardColors(containerColor = color),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
        ) {
            // clickable sits on the inner column before its padding, so the card's whole content
            // area, padding included, takes the tap.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { clickHandler(onClick) }
                    .padding(dimensionResource(2131166626))
            ) {
                Text(text = title)
                Text(text = subtitle)
            }
        }
    }
}
