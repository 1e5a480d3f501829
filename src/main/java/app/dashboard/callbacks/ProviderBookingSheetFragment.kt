/*
 * Shows a provider booking sheet built from a serialized provider detail found in the fragment
 * arguments under "providerDetail". onCreateView inflates the BatchPayload binding. onViewCreated
 * then binds the activity-scoped common view model, reads the provider, and fills the sheet's
 * image, name, experience, discount badge and earliest slot. It also attaches three click
 * listeners that each hold the fragment and the provider. All binding steps sit in one try block
 * whose failure is only logged, and the analytics event is sent after it whenever a provider was
 * found, whether or not the view could be filled.
 */
package app.dashboard.callbacks

import app.analytics.AnalyticsHelper
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.ui.binding2.BatchPayload
import clicks.ClickRelay
import com.bumptech.glide.Glide
import com.dorrino.b2b.network.model.ProviderDetailHolderModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView
import app.dispatch3.LambdaDispatcher
import evlezo.DashboardCurrentViewModel
import app.evlezo.viewmodel.DashboardCardController
import app.journal.ui.ActionLambda
import app.listeners.ClickDispatcher
import app.loginflow.MoodTrackerMultiAction
import dialogs.DialogHolder
import app.dashboard.viewmodel.DashboardCommonViewModel
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

class ProviderBookingSheetFragment : Fragment() {
    /**
     * Created on first access, which happens in onViewCreated, from the application context;
     * reading it before the fragment is attached throws from requireActivity.
     */
    private val sheetConfig = lazy { DialogHolder(requireActivity().applicationContext) }
    /**
     * Set in onCreateView and null before that, so every later use goes through a safe call.
     */
    private var binding: BatchPayload? = null
    lateinit var commonViewModel: DashboardCommonViewModel
    /**
     * Scoped to the host activity, so the sheet shares this instance with other fragments of that
     * activity.
     */
    internal val viewModel: DashboardCurrentViewModel by activityViewModels()

    /** The dashboard's card view model (provider card analytics). */
    val cardController: Lazy<DashboardCardController> = activityViewModels()
    /**
     * Returns the same Lazy as cardController, so both names resolve to one activity-scoped
     * instance.
     */
    val paramsBuilder: Lazy<DashboardCardController> get() = cardController

    /** Opens screens for the sheet; null until the view exists. */
    val navigator: DashboardCommonViewModel?
        get() = if (::commonViewModel.isInitialized) commonViewModel else null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with the fragment's own inflater and without the container, so the root is not
        // attached here and is returned for the fragment to add.
        binding = BatchPayload.inflate(layoutInflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned only here, so navigator returns null until this line has run.
        commonViewModel = ViewModelProvider(requireActivity())[DashboardCommonViewModel::class.java]
        // API 33 and up use the typed getSerializable overload; older versions use the untyped one
        // with a safe cast, so a value of another type becomes null there.
        val messageModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("providerDetail", ProviderDetailHolderModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getSerializable("providerDetail") as? ProviderDetailHolderModel
        }

        // Without a provider nothing is bound and no analytics event is logged.
        if (messageModel != null) {
            val holder = sheetConfig.value
            val sheetView: View? = binding?.sessionId
            // The three actions are built before the view check, each holding this fragment and
            // the provider.
            val onButtonClick = ActionLambda(2, this, messageModel)
            val onCardClick = app.actions.ActionLambda(2, this, messageModel)
            val onProviderClick = MoodTrackerMultiAction(1, this, messageModel)
            val sheetContext = holder.context
            if (sheetView != null) {
                // Any exception in here is logged with the holder's tag and stops binding at that
                // step, so the listeners set at the end stay unset if an earlier step such as the
                // date parse throws.
                try {
                    Glide.with(sheetContext)
                        .load("https:" + messageModel.image)
                        .into(sheetView.findViewById<ImageView>(2131363899))
                    sheetView.findViewById<QuicksandTextView>(2131365993)?.text = messageModel.name
                    // The experience year count is converted to text and formatted into the
                    // string.
                    sheetView.findViewById<QuicksandTextView>(2131365992)?.text =
                        sheetContext.getString(2132019860, messageModel.experience.year.toString())

                    // The strip details of the provider's own type decide whether the discount badge shows
                    val discountStrip = if (messageModel.providerType == "couplestherapist") {
                        // Example: a couplestherapist provider whose coupleStripDetails is null
                        // gets a null strip and a hidden badge, even when stripDetails holds a
                        // strip.
                        messageModel.coupleStripDetails?.discountStrip
                    } else {
                        messageModel.stripDetails?.discountStrip
                    }
                    // A null, empty or whitespace-only strip takes the else branch: badge gone,
                    // tint cleared and the other text shown.
                    if (!discountStrip.isNullOrBlank()) {
                        sheetView.findViewById<View>(2131363898)?.visibility = View.VISIBLE
                        sheetView.findViewById<View>(2131366486)?.backgroundTintList =
                            ContextCompat.getColorStateList(sheetContext, 2131100679)
                        sheetView.findViewById<QuicksandTextView>(2131365989)?.text =
                            sheetContext.getString(2132018324)
                    } else {
                        sheetView.findViewById<View>(2131363898)?.visibility = View.GONE
                        sheetView.findViewById<View>(2131366486)?.backgroundTintList = null
                        sheetView.findViewById<QuicksandTextView>(2131365989)?.text =
                            sheetContext.getString(2132018323)
                    }

                    if (messageModel.earliestAvailableDateTime != null) {
                        // The pattern expects milliseconds and an offset such as +05:30 or Z; a
                        // string in another shape throws and is caught below.
                        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
                        val locale = Locale.ENGLISH
                        // LocalDateTime keeps the wall-clock fields and drops the parsed offset,
                        // so the shown time is in the string's own offset, not the device zone.
                        val time = LocalDateTime.parse(messageModel.earliestAvailableDateTime, formatter.withLocale(locale))
                        // English names and a 12-hour clock: hour 14, minute 5 becomes 02:05 PM,
                        // after the weekday, day and month.
                        val formatted = time.format(DateTimeFormatter.ofPattern("EEE, dd MMM hh:mm a").withLocale(locale))
                        sheetView.findViewById<QuicksandTextView>(2131365990)?.text = formatted
                    } else {
                        // With no earliest time, the view with this id is set to empty text.
                        sheetView.findViewById<QuicksandTextView>(2131365991)?.text = ""
                    }

                    // Each action is wrapped with a fixed code (29, 7, 9) passed to its
                    // dispatcher.
                    sheetView.findViewById<View>(2131363897)?.setOnClickListener(ClickDispatcher(onProviderClick, 29))
                    sheetView.findViewById<View>(2131365988)?.setOnClickListener(ClickRelay(onButtonClick, 7))
                    sheetView.findViewById<View>(2131362777)?.setOnClickListener(ClickRelay(onCardClick, 9))
                } catch (e: Exception) {
                    LogHelper.e(holder.logTag, e)
                }
            }
            // Sent after the try block, so it fires even when the sheet view was missing or
            // binding failed; the payload is built by the activity-scoped view model.
            AnalyticsHelper.logEvent(
                "in_app_resume_booking_sheet_shown",
                viewModel.createCardState(messageModel)
            )
        }
    }
}
