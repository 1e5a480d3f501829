/*
 * Shows a horizontally snapping carousel of package cards that is fed by the packages LiveData of
 * a fragment-scoped TeleViewModel. onCreateView inflates the layout once and caches the binding on
 * the fragment, so a recreated view reuses the same tree. onViewCreated fills that tree with a
 * skeleton adapter, gets the view models and attaches observers tied to the view lifecycle.
 * updatePackages replaces the skeleton with ObriTraAdapter when the first list arrives, and later
 * swaps data only when the ids change. Card clicks, through TeleClickHandler, and TELE_LAUNCHER
 * navigation events both ask the shared DashboardCommonViewModel for the same tele popup.
 */
package app.dashboard.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.viewbinding.ViewBindings
import app.core.ScrollRunnable
import obritra.SkeletonAdapter
import obritra.ObriTraAdapter
import app.dashboard.viewmodel.DashboardCommonViewModel
import app.listeners5.TeleRedirectType
import app.onboarding.flow.OnboardingFlowViewModel
import app.providerdashboard.BookingRepository
import app.providerdashboard.TeleViewModel
import app.providerdashboard.TeleViewModelFactory
import app.ui.binding2.ScrollContentBinding2
import app.ui2.BaseFragment
import app.uimodel.DashboardEventType
import app.uimodel.NavigationData
import app.uimodel.NavigationTarget
import com.dorrino.b2b.components.telecommunications.model.ObriTraModel
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.CenterZoomLayoutManager
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView
import kotlin.jvm.internal.FunctionAdapter

class DashboardTeleFragment : BaseFragment() {

    /**
     * Never cleared here, so the fragment keeps its views between onDestroyView and the next
     * onCreateView.
     */
    var binding: ScrollContentBinding2? = null

    var teleViewModel: TeleViewModel? = null
    var navViewModel: DashboardCommonViewModel? = null
    var therapistViewModel: OnboardingFlowViewModel? = null

    val logTag = LogHelper.makeLogTag("DashboardTeleVariantDFragment")

    /**
     * Cancelled and set to null by updatePackages and by ScrollTouchListener on the first touch;
     * null means there is nothing to stop.
     */
    var autoScrollTimer: java.util.Timer? = null
    var userScrolled = false

    /**
     * Chooses PROFILE when true and PROFILE_PSYCHIATRIST when false, both here and in
     * TeleClickHandler.
     */
    var useProfileRedirect: Boolean = true

    /**
     * Does nothing until onViewCreated has created teleViewModel.
     */
    override fun refreshContent() {
        teleViewModel?.updateCourseName(FirebaseSingleton.user?.currentCourseName)
    }

    /**
     * Adapts a plain lambda to LiveData's Observer. equals and hashCode follow the wrapped
     * function, so two wrappers around equal functions count as one observer.
     */
    class FunctionObserver<T>(private val function: Function1<T, Unit>) :
        Observer<T>, FunctionAdapter {

        override fun onChanged(value: T) {
            function(value)
        }

        override fun getFunctionDelegate(): Function<*> = function

        override fun equals(other: Any?): Boolean {
            if (other !is Observer<*>)
                return false

            if (other !is FunctionAdapter)
                return false

            // Equal only to an Observer that is also a FunctionAdapter and whose delegate equals
            // this function.
            return (function as Any) == (other as FunctionAdapter).getFunctionDelegate()
        }

        override fun hashCode(): Int {
            return (function as Function1<*, *>).hashCode()
        }
    }

    /**
     * Observer for teleViewModel.packages. It installs the real adapter on the first call and
     * updates it in place after that.
     */
    fun updatePackages(
        packages: ArrayList<ObriTraModel>
    ) {

        try {

            val binding = binding ?: return
            val recyclerView = binding.extra as RecyclerView

            // Null while the SkeletonAdapter from onViewCreated is still attached, which sends the
            // first list to the else branch.
            val adapter = recyclerView.adapter as? ObriTraAdapter

            if (adapter != null) {

                autoScrollTimer?.cancel()
                autoScrollTimer = null

                // Compares ids position by position. For example, [a,b] followed by [a,b] with new
                // names counts as the same, so the cards are not rebound, while [a,b] followed by
                // [b,a] rebinds every card.
                val isSame =
                    adapter.packages.size == packages.size &&
                            adapter.packages.indices.all {
                                adapter.packages[it].id == packages[it].id
                            }

                if (!isSame) {
                    adapter.packages = packages
                    adapter.notifyDataSetChanged()
                }

                (binding.extra as RecyclerView).smoothScrollBy(700, 0)

            } else {

                // The click handler keeps a reference to this fragment. The posted ScrollRunnable
                // runs only after the new adapter has been laid out.
                recyclerView.adapter =
                    ObriTraAdapter(
                        packages,
                        TeleClickHandler(this)
                    )

                (binding.extra as RecyclerView).post(
                    ScrollRunnable(
                        this@DashboardTeleFragment,
                        3
                    )
                )
            }

        } catch (e: Exception) {
            // Any failure, including a failed cast of binding.extra, is logged and swallowed, and
            // the list keeps its previous state.
            LogHelper.e(logTag, e)
        }
    }


    /**
     * Runs on the Timer's own thread. It skips when the fragment is not both added and resumed, or
     * when the binding is gone, and scrolls only once the list has at least one child.
     */
    class AutoScrollTask(
        private val fragment: DashboardTeleFragment
    ) : java.util.TimerTask() {

        override fun run() {
            try {
                if (!fragment.isAdded || !fragment.isResumed)
                    return
                val b = fragment.binding ?: return
                if ((b.extra as RecyclerView).childCount > 0) {
                    (b.extra as RecyclerView).smoothScrollBy(700, 0)
                }
            } catch (e: Exception) {
                LogHelper.e(fragment.logTag, e)
            }
        }
    }

    class ScrollTouchListener(
        private val fragment: DashboardTeleFragment
    ) : RecyclerView.OnItemTouchListener {

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

        /**
         * Never consumes touches. The first touch while a timer exists cancels that timer and
         * removes this listener, so later touches skip this check.
         */
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            if (fragment.autoScrollTimer != null) {
                fragment.autoScrollTimer?.cancel()
                fragment.autoScrollTimer = null
                (fragment.binding?.extra as RecyclerView?)?.removeOnItemTouchListener(this)
            }
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Only the first call inflates. Later calls return the cached root.
        if (binding == null) {
            val view = layoutInflater.inflate(2131558808, null, false)
            val rootLayout = view as LinearLayoutCompat
            // Holds the id currently being checked, so the exception names the first child that
            // was not found. Children are checked in this order: button, text, text, list, text.
            var missingId = 2131365995
            val button = ViewBindings.findChildViewById(view, 2131365995) as QuicksandButton?
            if (button != null) {
                missingId = 2131365996
                // This child is only checked for presence and is not passed to the binding.
                if (ViewBindings.findChildViewById(view, 2131365996) as QuicksandTextView? != null) {
                    missingId = 2131365997
                    val textView = ViewBindings.findChildViewById(view, 2131365997) as QuicksandTextView?
                    if (textView != null) {
                        missingId = 2131365998
                        val recyclerView = ViewBindings.findChildViewById(view, 2131365998) as RecyclerView?
                        if (recyclerView != null) {
                            missingId = 2131365999
                            val secondTextView = ViewBindings.findChildViewById(view, 2131365999) as QuicksandTextView?
                            if (secondTextView != null) {
                                binding = ScrollContentBinding2(rootLayout, button, textView, recyclerView, secondTextView, 0)
                                return binding?.root as LinearLayoutCompat?
                            }
                        }
                    }
                }
            }
            // A required child view is missing from the inflated layout
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }

        return binding?.root as LinearLayoutCompat?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Runs only on the first view creation. A reused binding keeps its adapter, layout manager
        // and snap helper, so they are not attached twice.
        if ((binding?.extra as RecyclerView?)?.adapter == null) {

            (binding?.extra as RecyclerView?)?.apply {

                layoutManager =
                    CenterZoomLayoutManager(
                        requireContext(),
                        0,
                        false,
                        0.2f
                    )

                adapter = SkeletonAdapter()

                // Makes each fling settle with one card centred.
                LinearSnapHelper().attachToRecyclerView(this)
            }
        }

        // Scoped to the activity, so this state is shared with other fragments of the same
        // activity.
        navViewModel = viewModels<DashboardCommonViewModel> ({ requireActivity() }).value

        // teleViewModel lives on the fragment instance. When the view is recreated, only the
        // course name is refreshed, and the click listener set earlier stays on the cached button.
        if (teleViewModel != null) {
            teleViewModel?.updateCourseName(FirebaseSingleton.user?.currentCourseName)
        } else {

            teleViewModel =
                viewModels<TeleViewModel> {
                    // The factory, with a new BookingRepository, is used only if the fragment's
                    // ViewModelStore has no TeleViewModel yet.
                    TeleViewModelFactory(BookingRepository())
                }.value

            therapistViewModel = ViewModelProvider(requireActivity())[OnboardingFlowViewModel::class.java]

            teleViewModel?.updateCourseName(FirebaseSingleton.user?.currentCourseName)


            (binding?.actionView as QuicksandButton?)?.setOnClickListener {
                teleViewModel?.loadPackages()
            }
        }

        // Observers are attached again on each view creation and are removed when the view
        // lifecycle ends, so they do not pile up.
        teleViewModel?.packages?.observe(viewLifecycleOwner, FunctionObserver(this::updatePackages))

        therapistViewModel?.navigationLiveData
            ?.observe(
                viewLifecycleOwner,
                FunctionObserver { event ->

                    when (event) {

                        // Only TELE_LAUNCHER is handled; every other event is ignored.
                        DashboardEventType.TELE_LAUNCHER -> {
                            navViewModel?.showFeedbackPopup(
                                NavigationData(
                                    navigationIntentType = NavigationTarget.NAV_TELE,
                                    bundle = Bundle().apply {
                                        putSerializable(
                                            "telecommuncation_redirect",
                                            if (useProfileRedirect)
                                                TeleRedirectType.PROFILE
                                            else
                                                TeleRedirectType.PROFILE_PSYCHIATRIST
                                        )
                                    },
                                    startActivityForResultLauncherType = DashboardEventType.TELE_LAUNCHER
                                )
                            )
                        }

                        else -> Unit
                    }
                }
            )

        therapistViewModel?.errorLiveData
            ?.observe(
                viewLifecycleOwner,
                FunctionObserver { error ->

                    val message = error ?: return@FunctionObserver

                    Toast.makeText(
                        requireContext(),
                        message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            )

        therapistViewModel?.stateLiveData
            ?.observe(
                viewLifecycleOwner,
                FunctionObserver { _ -> }
            )

        // Therapist actions are passed unchanged to the shared dashboard view model.
        therapistViewModel?.actionLiveData?.observe(
            viewLifecycleOwner,
            FunctionObserver { action ->
                navViewModel?.handleTherapistAction(action)
            }
        )
    }
}
