/*
 * Shows a Compose-built card inside a view-based fragment. onCreateView inflates the layout and
 * keeps its ComposeView, and onViewCreated then sets that view's content, so this order of
 * lifecycle calls is required. The card's button clears a reference in the activity-scoped view
 * model and then removes this fragment from its parent manager.
 */
package app.dashboard.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.dashboard.viewmodel.V3ContainerViewModel
import app.quicksand.CheckableText
import app.quicksand.StyledText
import com.dorrino.b2b.R
import ui.buttons.PrimaryButton

class AllieFragment : Fragment() {
    /**
     * Stays null until onCreateView runs. onViewCreated skips setting content if it is still null.
     */
    private var composeView: ComposeView? = null
    // Shared with the host activity
    internal val viewModel: V3ContainerViewModel by activityViewModels()

    @Composable
    fun RenderContent(onDeeplinkClick: () -> Any?) {
       Column(modifier = Modifier.fillMaxWidth(),verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
           Box(modifier = Modifier.fillMaxWidth().height(1.dp).background(colorResource(id = R.color.pea_green_new_two)))
           // The top padding of spacing_10x is added to the spacing_4x on every side. This leaves
           // a gap that the icon below is shifted up into.
           Box(modifier = Modifier.fillMaxWidth().wrapContentHeight()
               .background(color = colorResource(id = R.color.pea_green_new_four)).padding(dimensionResource(id = R.dimen.spacing_4x)).padding(top=dimensionResource(id = R.dimen.spacing_10x)),
               contentAlignment = Alignment.TopStart){
               // The border starts spacing_4x below the box's content top. The extra spacing_10x
               // inside it keeps the text clear of the icon that overlaps the border's upper edge.
               Column(modifier = Modifier.fillMaxWidth().padding(top=dimensionResource(id = R.dimen.spacing_4x))
                   .border(width = 1.dp, color = colorResource(id = R.color.white), shape = RoundedCornerShape(dimensionResource(id = R.dimen.spacing_3x))).padding(top=dimensionResource(id = R.dimen.spacing_10x)).padding(horizontal=dimensionResource(id = R.dimen.spacing_6x)),
                   horizontalAlignment = Alignment.CenterHorizontally){
                   app.quicksand.CheckableText(bold = true, text = stringResource(id = R.string.allie_description_text_one), textAlign = TextAlign.Center)
                   app.quicksand.StyledText(text = stringResource(id = R.string.allie_description_text_two), modifier = Modifier.padding(top=dimensionResource(id = R.dimen.spacing_9x)), color = colorResource(id = R.color.chinese_black), textAlign = TextAlign.Center)
                   PrimaryButton(buttonText = stringResource(id = R.string.go_home), onClick = { onDeeplinkClick() }, modifier = Modifier.wrapContentWidth().padding(dimensionResource(id = R.dimen.spacing_4x)), containerColor = colorResource(id = R.color.pea_green_new), borderColor = colorResource(id = 2131100689), borderWidth = 1.dp, shape = RoundedCornerShape(dimensionResource(id = R.dimen.spacing_4x)), horizontalPadding = dimensionResource(id = R.dimen.spacing_4x), verticalPadding = dimensionResource(id = R.dimen.spacing_6x))

               }
               // This Box sits at the outer box's content top, spacing_14x from the edge. Moving
               // it up by spacing_10x places it at spacing_4x, above and across the bordered
               // column that starts at spacing_18x.
               Box(modifier=Modifier.offset(y = -dimensionResource(id = R.dimen.spacing_10x)).fillMaxWidth(), contentAlignment = Alignment.Center){
                   Image(painter = painterResource(id = R.drawable.ic_challenge_banner_text_icon), contentDescription = "Allie icon", modifier = Modifier.size(size = dimensionResource(id = R.dimen.size_90dx)).height(dimensionResource(id = R.dimen.spacing_5x)))
               }
           }
       }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without a parent, and the result is later cast to LinearLayout,
        // so the layout's root must be a LinearLayout or the cast throws.
        val view = layoutInflater.inflate(2131558919, null, false)
        // If the layout has no child with this id, this throws NullPointerException and names the
        // missing resource, so a wrong layout fails as soon as the view is created.
        val composeView = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, 2131362020) as ComposeView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362020))
        val layout = view as LinearLayout
        this.composeView = composeView
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        composeView?.apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, so it is
            // released with the fragment's view and built again when the view is recreated.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The shared reference is cleared before the removal is committed.
                // executePendingTransactions then runs the removal at once instead of leaving it
                // queued.
                RenderContent(onDeeplinkClick = {
                    // Clear the Allie reference in shared ViewModel
                    viewModel.clearAllieReference()

                    // Always close this Fragment
                    parentFragmentManager.beginTransaction().remove(this@AllieFragment).commit()
                    parentFragmentManager.executePendingTransactions()
                })
            }
        }
    }
}
