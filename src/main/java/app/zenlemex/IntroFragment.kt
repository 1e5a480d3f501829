/*
 * Builds the intro screen's title, body text and call-to-action from stored session, subscription
 * and flow state, then shows them through a Compose view inside the fragment's inflated layout.
 * The fragment first checks a persisted skip flag. If the flag is set, it hands control straight
 * to the shared view model. If not, it sets the flag and renders the screen. A persisted JSON
 * payload, when present, takes precedence over the built-in texts. Otherwise the body is chosen by
 * whether the user has access and whether the view model reports the alternate flow.
 */
package app.zenlemex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.fragment.app.activityViewModels
import app.base.BaseComposeFragment
import app.databinding.FragmentIntroBinding
import app.utils.DateFormatter
import zenlemex.ZenleMexViewModel as IntroViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorrino.b2b.network.model.SimplifiedDeepLinkResponsePayload
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.SessionManager

class IntroFragment : BaseComposeFragment() {

    /**
     * Assigned in onCreateView and read in onViewCreated; if it is null at that point, no content
     * is set.
     */
    var binding: FragmentIntroBinding? = null

    /**
     * Scoped to the activity, so proceedToNextStep acts on the same instance that other fragments
     * of that activity see.
     */
    private val viewModel: IntroViewModel by activityViewModels()

    private val gson by lazy { Gson() }

    private val dateFormatter by lazy { DateFormatter() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so the root is returned unattached for the fragment to add.
        val inflated = FragmentIntroBinding.inflate(layoutInflater)
        binding = inflated
        return inflated.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The intro is shown only once; afterwards the flow continues straight on.
        if (ApplicationPersistence.getInstance().getBooleanValue("a3_intro_skip", false)) {
            // Nothing is rendered on this path; the method leaves before any view state is built.
            viewModel.proceedToNextStep()
            return
        }
        // Written before the content is built, so a later visit skips even if the rest of this
        // method fails.
        ApplicationPersistence.getInstance().setBooleanValue("a3_intro_skip", true)

        val sessionManager = SessionManager.getInstance()
        // True only when userType is not exactly "patient" and is_verified is set; such a user
        // counts as having access even with subscriptions disabled.
        val isVerifiedNonPatient = sessionManager.getStringValue("userType") != "patient" &&
            sessionManager.getBooleanValue("is_verified")
        val hasAccess = SubscriptionPersistence.subscriptionEnabled || isVerifiedNonPatient
        val expiryTime = SubscriptionPersistence.subscriptionExpiryTimeInMillis
        // A stored expiry of zero or less yields no formatted date.
        val expiryDate = if (expiryTime > 0L) {
            dateFormatter.format(expiryTime, "dd MMM yyyy")
        } else {
            null
        }
        val isAlternateFlow = viewModel.isAlternateFlow.value
        val dynamicSubUi = ApplicationPersistence.getInstance().getStringValue("dynamic_sub_ui")
        // The key must exist and its value must be non-blank; otherwise the built-in texts are
        // used.
        val hasDynamicSubUi = ApplicationPersistence.getInstance().containsKey("dynamic_sub_ui") &&
            !dynamicSubUi.isBlank()

        // Title and cta are defaults that only the dynamic payload branch can replace.
        var title = getString(2132018366, SessionManager.getInstance().getStringValue("firstName").trim())
        var cta = getString(2132018348)
        val body: AnnotatedString
        // Branch order matters: the payload wins first, then the four access/alternate-flow
        // combinations each pick a text layout, e.g. no access on the alternate flow gives normal,
        // bold, normal segments.
        if (hasDynamicSubUi) {
            // Gson throws on malformed JSON, and that exception is not caught here.
            val payload = gson.fromJson<SimplifiedDeepLinkResponsePayload>(
                dynamicSubUi,
                object : TypeToken<SimplifiedDeepLinkResponsePayload>() {}.type
            )
            val payloadTitle = payload.title
            // A null or blank payload title keeps the greeting title. A missing body becomes empty
            // text. Any non-null cta, even an empty one, replaces the default.
            if (payloadTitle != null && !payloadTitle.isBlank()) {
                title = payloadTitle
            }
            body = AnnotatedString(payload.body ?: "")
            val payloadCta = payload.cta
            if (payloadCta != null) {
                cta = payloadCta
            }
        } else if (!hasAccess && !isAlternateFlow) {
            body = AnnotatedString(getString(2132018349))
        } else if (!hasAccess && isAlternateFlow) {
            val first = getString(2132018350)
            val second = getString(2132018351)
            val third = getString(2132018352)
            body = buildAnnotatedString {
                withStyle(SpanStyle(fontWeight = FontWeight.Normal)) { append(first) }
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(second) }
                withStyle(SpanStyle(fontWeight = FontWeight.Normal)) { append(third) }
            }
        } else if (hasAccess && !isAlternateFlow) {
            val header = getString(2132018353)
            // Verified non-patients get text without a date; everyone else gets the text followed
            // by the formatted expiry.
            val details = if (isVerifiedNonPatient) {
                getString(2132018355)
            } else {
                getString(2132018354) + expiryDate
            }
            body = buildAnnotatedString {
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(header) }
                withStyle(SpanStyle(fontWeight = FontWeight.Normal)) { append(details) }
            }
        } else {
            val header = getString(2132018353)
            val first = getString(2132018356)
            val second = getString(2132018357)
            val details = if (isVerifiedNonPatient) {
                getString(2132018359)
            } else {
                getString(2132018358) + expiryDate
            }
            body = buildAnnotatedString {
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(header) }
                withStyle(SpanStyle(fontWeight = FontWeight.Normal)) { append(first) }
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(second) }
                withStyle(SpanStyle(fontWeight = FontWeight.Normal)) { append(details) }
            }
        }

        // Computed once here; the composition captures these fixed values, so recomposition does
        // not re-read persistence.
        val viewState = Triple(title, body, cta)
        binding?.let {
            val composeView = it.composeView
            // Ties disposal of the composition to the view tree's lifecycle, so it goes away with
            // the fragment's view rather than with the fragment.
            composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            composeView.setContent {
                MaterialTheme {
                    ZenleMexIntroCompose(
                        viewState.first,
                        viewState.second,
                        viewState.third,
                        { viewModel.proceedToNextStep() }
                    )
                }
            }
        }
    }
}
