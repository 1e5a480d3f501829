/*
 * Hosts a Compose journal card inside a view-binding layout. onCreateView inflates the binding.
 * onViewCreated asks the activity-scoped view model to load card data and then sets the Compose
 * content. That content collects cardFlow as state, so the card recomposes whenever the model
 * emits. The card shows a divider, a section title and a clickable image with text layered over
 * it, and flags in the card model decide which text blocks appear.
 */
package app.journal.ui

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
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.binding.FragmentJournalDashboardBinding
import app.components.SectionTitle
import app.journal.viewmodel2.JournalEntryPointViewModel
import app.quicksand.LabelText
import app.quicksand.ParagraphText
import typography.appFontFamily
import java.util.Locale

class JournalDashboardFragment : Fragment() {

    /**
     * Set in onCreateView. Later steps read it with safe calls, so they do nothing while it is
     * null.
     */
    var binding: FragmentJournalDashboardBinding? = null
    /**
     * Resolved from the host activity, so this fragment shares one instance with anything else
     * that uses that activity's view model of this type.
     */
    val viewModel: JournalEntryPointViewModel by activityViewModels()

    /**
     * Registered while the fragment is being constructed, as the result API requires registration
     * before the fragment is created. The result callback is empty, so returned results are
     * dropped.
     */
    val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }

    /** [composeJournalCard] in the compiled form its restart lambda calls it in. */
    @Suppress("UNUSED_PARAMETER")
    @JvmName("composeJournalCardRestart") fun composeJournalCard(viewModel: JournalEntryPointViewModel, composer: Composer, changed: Int) =
        callComposable(composer) { composeJournalCard(viewModel) }

    /**
     * Every padding, font size and fixed colour comes from resources. The card model supplies the
     * image, the variable texts, the two text colours and the three visibility flags.
     */
    @Composable
    fun composeJournalCard(viewModel: JournalEntryPointViewModel) {
        // The no-argument collectAsState only exists for a StateFlow, so the first composition
        // already has a value and each later emission triggers recomposition.
        val cardModel by viewModel.cardFlow.collectAsState()
        Column(
            modifier = Modifier.fillMaxWidth()
                .padding(bottom = dimensionResource(2131166636))
        ) {
            // Divider line above the section
            Box(
                modifier = Modifier.fillMaxWidth()
                    .height(1.dp)
                    .background(color = colorResource(2131100688))
            )
            // Padded by the same dimension on top and both sides as the column's bottom padding.
            SectionTitle(
                modifier = Modifier.fillMaxWidth()
                    .padding(top = dimensionResource(2131166636))
                    .padding(horizontal = dimensionResource(2131166636)),
                text = stringResource(2132018387)
            )
            // A Box stacks its children in order, so the Column placed after the Image is drawn on
            // top of it. The click area covers the whole box. indication = null removes the press
            // ripple, and the remembered interaction source keeps one instance across
            // recompositions.
            Box(
                modifier = Modifier.fillMaxWidth()
                    .padding(top = dimensionResource(2131166626))
                    .padding(horizontal = dimensionResource(2131166636))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // Each click builds a new ActionDispatcher2 from this fragment and the
                        // argument 2 and invokes it straight away.
                        app.ui.actions.ActionDispatcher2(this@JournalDashboardFragment, 2).invoke()
                    }
            ) {
                // cardModel.cardImage is a drawable resource id. The ratio on the next line is
                // intrinsic width over height: a 1200 by 600 image gives 2.0, so at 360dp wide it
                // is drawn 180dp tall.
                val painter = painterResource(cardModel.cardImage)
                // Keep the image's own proportions across the full width
                val aspectRatio = painter.intrinsicSize.width / painter.intrinsicSize.height
                Image(
                    painter = painter,
                    contentDescription = "Dashboard Journal Card Image",
                    modifier = Modifier.fillMaxWidth().aspectRatio(aspectRatio)
                )

                // The start padding shifts the whole overlaid text column, whose entries are all
                // centered.
                Column(
                    modifier = Modifier.fillMaxWidth()
                        .padding(start = dimensionResource(2131166615))
                ) {
                    // The first name is limited to one line and ends in an ellipsis when it is too
                    // long.
                    LabelText(
                        modifier = Modifier.fillMaxWidth()
                            .padding(top = dimensionResource(2131166659))
                            .padding(horizontal = dimensionResource(2131166643)),
                        text = cardModel.firstName,
                        fontSize = dimensionResource(2131167110).value.sp,
                        color = colorResource(cardModel.textColor),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        textAlign = TextAlign.Center
                    )
                    // The text is read with the fragment's getString at composition time rather
                    // than stringResource. Upper-casing with Locale.ROOT keeps the result the same
                    // on every device locale; for example, Turkish dotted and dotless i rules do
                    // not apply.
                    Text(
                        modifier = Modifier.fillMaxWidth()
                            .padding(horizontal = dimensionResource(2131166626))
                            .padding(top = dimensionResource(2131166658)),
                        text = getString(2132018422).uppercase(Locale.ROOT),
                        fontSize = dimensionResource(2131167086).value.sp,
                        color = colorResource(cardModel.textColor),
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = appFontFamily,
                        textAlign = TextAlign.Center
                    )
                    // Each of the three flags adds or drops its block on its own. No space is
                    // reserved for a hidden block, so the column gets shorter. The last entry text
                    // is capped at two lines.
                    if (cardModel.isLastEntryTextVisible) {
                        ParagraphText(
                            modifier = Modifier.fillMaxWidth().padding(
                                top = dimensionResource(2131166636),
                                start = dimensionResource(2131166656),
                                end = dimensionResource(2131166656)
                            ),
                            text = cardModel.lastEntryText,
                            fontSize = dimensionResource(2131166167).value.sp,
                            color = colorResource(cardModel.textColor),
                            maxLines = 2,
                            textAlign = TextAlign.Center
                        )
                    }
                    // LineBreak.Heading balances short wrapped text across lines instead of
                    // leaving a lone word on the last line.
                    if (cardModel.isDateTextVisible) {
                        LabelText(
                            modifier = Modifier.fillMaxWidth().padding(
                                top = dimensionResource(2131166645),
                                start = dimensionResource(2131166647),
                                end = dimensionResource(2131166642)
                            ),
                            text = cardModel.dateText,
                            fontSize = dimensionResource(2131167076).value.sp,
                            color = colorResource(cardModel.textColor),
                            textAlign = TextAlign.Center,
                            style = TextStyle.Default.copy(lineBreak = LineBreak.Heading)
                        )
                    }

                    // Only the visibility comes from the model; the text is a fixed string
                    // resource.
                    if (cardModel.isDescriptionTextVisible) {
                        ParagraphText(
                            modifier = Modifier.fillMaxWidth().padding(
                                top = dimensionResource(2131166626),
                                start = dimensionResource(2131166654),
                                end = dimensionResource(2131166649)
                            ),
                            text = getString(2132018404),
                            fontSize = dimensionResource(2131167076).value.sp,
                            color = colorResource(cardModel.textColor),
                            textAlign = TextAlign.Center,
                            style = TextStyle.Default.copy(lineBreak = LineBreak.Heading)
                        )
                    }
                    // The call-to-action label is always shown. It uses ctaTextColor instead of
                    // textColor and is upper-cased with Locale.ROOT.
                    LabelText(
                        modifier = Modifier.fillMaxWidth()
                            .padding(top = dimensionResource(2131166636))
                            .padding(horizontal = dimensionResource(2131166636)),
                        text = cardModel.ctaText.uppercase(Locale.ROOT),
                        fontSize = dimensionResource(2131167110).value.sp,
                        color = colorResource(cardModel.ctaTextColor),
                        textAlign = TextAlign.Center,
                        style = TextStyle.Default.copy(lineBreak = LineBreak.Heading)
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with the fragment's layoutInflater property rather than the inflater parameter,
        // and does not attach the result to container.
        binding = FragmentJournalDashboardBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so coming back to this fragment requests the card data
        // again before the content is set.
        viewModel.getJournalCardData()

        // journalCardData is the Compose host in the layout. If binding is null, no content is
        // set.
        binding?.journalCardData?.apply {
            // Ties disposal of the composition to the view tree's lifecycle, so the composition
            // ends with the fragment's view rather than with the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                composeJournalCard(viewModel = viewModel)
            }
        }
    }
}
