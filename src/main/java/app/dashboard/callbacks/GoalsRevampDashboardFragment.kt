/*
 * Shows a goals panel as either one card or a horizontally paging carousel of core values, chosen
 * through updateCardVisibility. onCreateView inflates and checks the layout once and then returns
 * the cached binding. onViewCreated gets activity-scoped view models, starts a coroutine refresh
 * of core values, and observes goalsData and refreshEvent through callback objects. The carousel
 * path wires a snapping RecyclerView, indicator dots, arrow listeners and a Timer that
 * auto-scrolls every 2.4 seconds. setCurrentPage and GoalsCarouselTouchListener both cancel and
 * null that timer, after which auto-scroll does not resume for this instance, while updateArrows
 * dims whichever arrow sits at an end.
 */
package app.dashboard.callbacks

import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.iterator
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.ClickDispatcher6
import callbacks.ViewStateObserver
import app.dashboard.viewmodel.DashboardCommonViewModel
import app.experiment.ui.DispatchingCallback
import app.goals.adapter.CoreValueInfoAdapter
import app.goals.firestore.GoalsRepository
import app.tasks.DispatchRunnable
import app.ui.binding2.DialogBinding
import app.ui.binding2.GoalsDashboardBinding
import app.ui.callbacks.ViewClickHandler
import app.uimodel.DashboardEventType
import app.uimodel.NavigationData
import app.uimodel.NavigationTarget
import app.views.ClassFactory
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.utils.Extensions.gone
import com.dorrino.b2b.utils.Extensions.visible
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView
import goals.revamp.coroutines.GoalsRevampViewModelFactory
import goals.revamp.coroutines.RefreshCoreValuesCoroutine
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.TimerTask

/**
 * Revamped Goals Dashboard Fragment.
 *
 * Features:
 * - Carousel view with dots indicator and navigation arrows
 * - Card view as the alternative layout
 * - Auto-scroll timer for carousel
 */
class GoalsRevampDashboardFragment : Fragment() {
    /**
     * Kept across onCreateView calls: once set it is reused and never cleared here, so the same
     * view tree is returned each time.
     */
    var binding: GoalsDashboardBinding? = null
    var viewModel: GoalsRevampViewModel? = null
    var navViewModel: DashboardCommonViewModel? = null

    /**
     * Page last settled by a scroll or set by setCurrentPage.
     */
    var currentPage = 0
    /**
     * Once cancelled it is set to null and never recreated here, so every later scheduling attempt
     * is skipped.
     */
    var autoScrollTimer: Timer? = Timer()
    /**
     * Lets setCurrentPage stop the timer only the first time it runs.
     */
    var autoScrollActive = true
    /**
     * Advanced on the Timer thread: starting at 0, the ticks scroll to 1, 2, 3 and then 0 again,
     * because 4 exceeds 3 and resets.
     */
    var autoScrollIndex = 0
    val logTag = LogHelper.makeLogTag("GoalsRevampDashboardFragment")
    /**
     * Null until the first updateCardVisibility call, so that call never matches and always runs.
     */
    var lastCardVisible: Boolean? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflation and checks happen only while binding is null; later calls go straight to the
        // return.
        if (binding == null) {
            val view = layoutInflater.inflate(R.layout.frag_dashboard_root, null, false)
            // Every required child view is checked; the first missing one is reported
            val headerView = ViewBindings.findChildViewById(view, 2131363049) ?: throw missingView(view, 2131363049)
            // Lookups whose result is not stored only assert that the view exists, throwing
            // otherwise.
            ViewBindings.findChildViewById(view, 2131365556) as QuicksandTextView? ?: throw missingView(view, 2131365556)
            val cardView = ViewBindings.findChildViewById(view, 2131366431) ?: throw missingView(view, 2131366431)
            ViewBindings.findChildViewById(cardView, 2131363621) as AppCompatImageView? ?: throw missingView(cardView, 2131363621)
            ViewBindings.findChildViewById(cardView, 2131363622) as AppCompatImageView? ?: throw missingView(cardView, 2131363622)
            ViewBindings.findChildViewById(cardView, 2131365449) as QuicksandTextView? ?: throw missingView(cardView, 2131365449)
            // The card root must be a CardView or the cast throws.
            val cardBinding = ClassFactory(cardView as CardView)
            val carouselView = ViewBindings.findChildViewById(view, 2131366432) ?: throw missingView(view, 2131366432)
            ViewBindings.findChildViewById(carouselView, 2131362658) as ConstraintLayout? ?: throw missingView(carouselView, 2131362658)
            ViewBindings.findChildViewById(carouselView, 2131362659) as ConstraintLayout? ?: throw missingView(carouselView, 2131362659)
            ViewBindings.findChildViewById(carouselView, 2131362938) as CardView? ?: throw missingView(carouselView, 2131362938)
            val dotsLayout = ViewBindings.findChildViewById(carouselView, 2131363333) as LinearLayout?
                ?: throw missingView(carouselView, 2131363333)
            ViewBindings.findChildViewById(carouselView, 2131363674) as AppCompatImageView? ?: throw missingView(carouselView, 2131363674)
            val leftArrow = ViewBindings.findChildViewById(carouselView, 2131363675) as AppCompatImageView?
                ?: throw missingView(carouselView, 2131363675)
            val rightArrow = ViewBindings.findChildViewById(carouselView, 2131363676) as AppCompatImageView?
                ?: throw missingView(carouselView, 2131363676)
            val carouselRecycler = ViewBindings.findChildViewById(carouselView, 2131364877) as RecyclerView?
                ?: throw missingView(carouselView, 2131364877)
            val actionText = ViewBindings.findChildViewById(carouselView, 2131365450) as QuicksandTextView?
                ?: throw missingView(carouselView, 2131365450)
            ViewBindings.findChildViewById(carouselView, 2131365555) as QuicksandTextView? ?: throw missingView(carouselView, 2131365555)
            // Only these six carousel views are kept; the others were checked and dropped.
            val carouselBinding = DialogBinding(
                carouselView as ConstraintLayout,
                dotsLayout, leftArrow, rightArrow, carouselRecycler, actionText
            )
            binding = GoalsDashboardBinding(view as ConstraintLayout, headerView, cardBinding, carouselBinding, 0)
        }
        return binding?.root as ConstraintLayout?
    }

    /**
     * Returns rather than throws, so call sites can write throw missingView(...) on the right of
     * an elvis.
     */
    private fun missingView(root: View, id: Int): NullPointerException {
        val resourceName = root.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize ViewModels
        viewModel = ViewModelProvider(
            requireActivity(),
            GoalsRevampViewModelFactory(MyApplication.getInstance(), GoalsRepository())
        )[GoalsRevampViewModel::class.java]
        val dashboardViewModel = ViewModelProvider(requireActivity())[DashboardCommonViewModel::class.java]
        // Observing with viewLifecycleOwner removes the observer when this view is destroyed, so
        // each view gets its own registration.
        val refreshObserver = ViewStateObserver(this, 7)
        dashboardViewModel.refreshEvent.observe(viewLifecycleOwner, Observer { refreshObserver(it) })
        navViewModel = dashboardViewModel

        // Load goals data via coroutine
        viewModel?.let { vm ->
            try {
                // Loading is flagged before the launch. The try covers only starting the
                // coroutine, because launch returns at once and errors inside the coroutine are
                // not caught here.
                vm.setLoading(true)
                vm.viewModelScope.launch(vm.dispatcher) { RefreshCoreValuesCoroutine(vm).invoke() }
            } catch (e: Exception) {
                LogHelper.e(e)
            }
            // LiveData delivers its current value on registration, so a value that is already
            // loaded reaches the callback without waiting for a refresh.
            vm.goalsData.observe(
                viewLifecycleOwner,
                Observer(
                    DispatchingCallback(
                        this@GoalsRevampDashboardFragment,
                        5
                    )
                )
            )
        }
    }

    /**
     * Shows either the card or the goals carousel
     */
    fun updateCardVisibility(cardVisible: Boolean) {
        // The body runs on the first call and on each change of value, so the carousel setup below
        // runs once per switch from card to carousel.
        if (lastCardVisible == cardVisible) return // Avoid unnecessary UI updates
        lastCardVisible = cardVisible

        try {
            if (cardVisible) {
                // Show card, hide carousel
                binding?.let { b ->
                    val cardBinding = b.cardBinding as ClassFactory
                    (cardBinding.root as CardView).visible()
                    ((b.carouselBinding as DialogBinding).root as ConstraintLayout).gone()
                    (cardBinding.root as CardView).setOnClickListener(ClickDispatcher6(this, 7))
                }
                return
            }

            val vm = viewModel ?: return
            // count is captured once here; the arrows, dots and listeners below all use this
            // snapshot even if the list later changes.
            val goals = vm.getCoreValueInfoList()
            val count = goals.size

            val b = binding ?: return
            val goalsBinding = b.carouselBinding as DialogBinding
            (goalsBinding.root as ConstraintLayout).visible()
            ((b.cardBinding as ClassFactory).root as CardView).gone()
            val recyclerView = goalsBinding.recyclerView as RecyclerView

            // Setup carousel
            recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            recyclerView.adapter = CoreValueInfoAdapter(goals)
            // Snapping settles one item at a time, so the first fully visible position is the
            // current page.
            androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(recyclerView)
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Only a settled scroll updates the page, arrows and dots; drag and fling
                    // frames are ignored.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                    val lm = recyclerView.layoutManager as? LinearLayoutManager
                    // Falls back to 0 only when the layout manager is missing or not linear.
                    val newIndex = lm?.findFirstCompletelyVisibleItemPosition() ?: 0
                    currentPage = newIndex
                    updateArrows(newIndex, count)
                    val indicatorContainer = (goalsBinding.indicatorLayout as LinearLayout)
                    // The dot whose index equals the page gets the key color and all others grey:
                    // page 2 highlights the third dot.
                    for ((idx, dot) in indicatorContainer.children.withIndex()) {
                        val color = ContextCompat.getColorStateList(
                            this@GoalsRevampDashboardFragment.requireContext(),
                            if (idx == newIndex) R.color.n_key_color
                            else R.color.n_grey_light_border_dark_surface
                        )
                        dot.backgroundTintList = color
                    }
                }
            })

            // Setup indicator dots
            for (idx in 0 until count) {
                try {
                    binding?.carouselBinding?.let {
                        val dotsLayout = (it as DialogBinding).indicatorLayout as LinearLayout
                        // The parent is passed only for layout params; attachToRoot is false, so
                        // addView below adds the dot once.
                        val indicator = layoutInflater.inflate(R.layout.carousel_indicator, dotsLayout, false)
                        indicator.backgroundTintList = ContextCompat.getColorStateList(
                            requireContext(),
                            if (idx == 0) R.color.n_key_color else R.color.n_grey_light_border_dark_surface
                        )
                        dotsLayout.addView(indicator)
                    }
                } catch (e: Exception) {
                    LogHelper.e(e)
                    break
                }
            }

            // Auto-scroll timer
            autoScrollTimer?.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    try {
                        // Ticks while the fragment is not added or not resumed do nothing and do
                        // not advance the index, but the timer keeps running.
                        if (!isAdded || !isResumed) return
                        if (++autoScrollIndex > 3) autoScrollIndex = 0
                        ((binding?.carouselBinding as DialogBinding?)?.recyclerView as RecyclerView?)
                            ?.smoothScrollToPosition(autoScrollIndex)
                    } catch (e: Exception) {
                        LogHelper.e(logTag, e)
                    }
                }
            }, 2400L, 2400L)

            // Queued on the main thread through the RecyclerView, so DispatchRunnable runs after
            // this method's setup has finished rather than inside this call.
            recyclerView.post(DispatchRunnable(3, goalsBinding, this))

            // Navigation arrows
            (goalsBinding.actionText as QuicksandTextView).setOnClickListener(ViewClickHandler(this, 10))
            (goalsBinding.previousButton as AppCompatImageView).setOnClickListener(DispatchClickListener(this, count, 0))
            (goalsBinding.nextButton as AppCompatImageView).setOnClickListener(NavigateClickListener(this, count, 0))
        } catch (e: Exception) {
            LogHelper.e(e)
        }
    }

    /**
     * Opens the goals listing
     */
    fun openGoalsListing() {
        // Navigation is requested through the shared dashboard view model, carrying the goals
        // listing target and the goals launcher type.
        navViewModel?.showFeedbackPopup(
            NavigationData(
                navigationIntentType = NavigationTarget.NAV_NEW_GOALS_LISTING,
                startActivityForResultLauncherType = DashboardEventType.GOALS_LAUNCHER
            )
        )
    }

    /**
     * Any explicit page change ends auto-scroll for good, then jumps without animation to page,
     * recolors the dots by position and updates the arrows with count.
     */
    fun setCurrentPage(page: Int, count: Int) {
        try {
            if (autoScrollActive) {
                autoScrollTimer?.cancel()
                autoScrollTimer = null
                autoScrollActive = false
            }
            currentPage = page
            binding?.let { b ->
                val gb = b.carouselBinding as DialogBinding
                (gb.recyclerView as RecyclerView).scrollToPosition(page)
                val container = gb.indicatorLayout as LinearLayout
                // The counter pairs each dot with its position, as the scroll listener does with
                // withIndex.
                var childIndex = 0
                for (child in container) {
                    val color = ContextCompat.getColorStateList(
                        requireContext(),
                        if (childIndex == page) R.color.n_key_color else R.color.n_grey_light_border_dark_surface
                    )
                    child.backgroundTintList = color
                    childIndex++
                }
            }
            updateArrows(currentPage, count)
        } catch (e: Exception) {
            LogHelper.e(e)
        }
    }

    /**
     * Dims the previous arrow to 0.2 alpha and disables it on page 0, and does the same to the
     * next arrow on page count - 1: with count 4, page 0 disables only previous and page 3 only
     * next, while with count 1 both are disabled.
     */
    fun updateArrows(page: Int, count: Int) {
        try {
            binding?.let { b ->
                val gb = b.carouselBinding as DialogBinding
                val nextArrow = gb.nextButton as AppCompatImageView
                val prevArrow = gb.previousButton as AppCompatImageView

                // Update previous arrow
                val hasPrev = page != 0
                prevArrow.alpha = if (hasPrev) 1f else 0.2f
                prevArrow.isEnabled = hasPrev
                // The tint is applied in both states; only alpha and enabled mark a disabled
                // arrow.
                prevArrow.setColorFilter(ContextCompat.getColor(requireContext(), R.color.n_key_color))

                // Update next arrow, disabled only on the last page
                val hasNext = page != count - 1
                nextArrow.alpha = if (hasNext) 1f else 0.2f
                nextArrow.isEnabled = hasNext
                nextArrow.setColorFilter(ContextCompat.getColor(requireContext(), R.color.n_key_color))
            }
        } catch (e: Exception) {
            LogHelper.e(e)
        }
    }

    /**
     * Touch listener to stop auto-scroll when user interacts with carousel
     */
    class GoalsCarouselTouchListener(
        val fragment: GoalsRevampDashboardFragment,
        val binding: DialogBinding
    ) : RecyclerView.OnItemTouchListener {

        /**
         * RecyclerView routes events here only after onInterceptTouchEvent returns true, which it
         * never does.
         */
        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            // Stop auto-scroll when user touches the carousel
            fragment.autoScrollTimer?.cancel()
            fragment.autoScrollTimer = null
            fragment.autoScrollActive = false
            (binding.recyclerView as RecyclerView).removeOnItemTouchListener(this)
            return false
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }
}
