// This file uses non-public members of Compose UI (AndroidComposeView's hover-exit resend).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.tasks4

import com.google.firebase.perf.transport.TransportManager
import app.campaign.CampaignState
import app.trigger2.Logger2
import inapp.ContextChangeLogMessage
import inapp.ContextValidLogMessage
import inapp.InAppContextUtils
import inapp.InAppController
import inapp.InAppManager
import inapp.InAppModuleManager
import inapp.RemoveInAppLogMessage
import inapp.getCampaignById
import inapp.filecache.InAppViewCache
import inapp2.InAppConfigMeta
import app.ui.binding2.CardItemBinding
import app.ui.binding2.ScrollContentBinding
import app.ui.binding2.SearchScreenBinding
import app.callbacks2.ClickActionHandler
import app.callbacks2.ClickDispatcher3
import app.spotlight.LibraryCollectionPresenter
import app.launcher.NoOpClickListener
import app.spotlight.SpotlightTarget
import app.spotlight.overlay.SpotlightOverlay
import shapes.RoundRectShape
import com.dorrino.b2b.components.bririRia.fragments.N3ScreenBinding as ScrollHolder
import app.ui.callbacks.ViewClickHandler
import screens.ImageRequestListener
import screens.SearchFragment
import tasks.PendingTask
import com.dorrino.b2b.utils.getAnalyticsBundle
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView
import com.dorrino.b2b.components.bririRia.data.N24ScreenData
import com.dorrino.b2b.components.bririRia.data.NewDynamicActivityUploadModel
import com.dorrino.b2b.components.bririRia.fragments.N12CScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N24ScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N3ScreenFragment
import com.bugsnag.android.LaunchCrashTracker
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.facebook.appevents.AnalyticsUserIDStore
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.Toast
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

// Runs one of several small deferred actions on [target], chosen by [kind].
class TaggedTask(val target: Any, val kind: Int) : Runnable {
    /**
     * Each branch casts target to one fixed type, so running a task whose kind does not match its
     * target throws ClassCastException.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val h = target as TransportManager
                val limiter = h.l
                val q = h.q
                // The same value h.q is passed to both limiter.d.a and limiter.e.a.
                limiter.d.a(q)
                limiter.e.a(q)
            }
            1 -> (target as PendingTask).execute()
            2 -> {
                val holder = target as androidx.compose.ui.platform.AndroidComposeView
                // The flag is cleared before the retained event is re-sent.
                holder.hoverExitReceived = false
                // The retained event must exist (!! throws otherwise) and must still be a hover
                // exit. Any other action means it was replaced, and the IllegalStateException
                // reports that.
                val retainedEvent = holder.previousMotionEvent!!
                if (retainedEvent.getActionMasked() != MotionEvent.ACTION_HOVER_EXIT) {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
                holder.sendMotionEvent(retainedEvent)
            }
            3 -> {
                val itemList = target as InAppController
                val sdkInstance = itemList.sdkInstance
                try {
                    Logger2.log(sdkInstance.logger, 0, null, null, ContextChangeLogMessage(itemList), 7)
                    // With no current activity there is no context to work with, so the task only
                    // logs and stops.
                    val context = InAppModuleManager.getCurrentActivity()?.applicationContext
                    if (context == null) {
                        Logger2.log(sdkInstance.logger, 0, null, null, ContextValidLogMessage(itemList, 1), 7)
                    } else {
                        val visibleInApps = InAppViewCache.getAllVisibleInAppForInstance(sdkInstance)
                        val campaignList = InAppManager.getRepository(sdkInstance, context)
                        val stateList = ArrayList<CampaignState>()
                        // Keys of the visible in-app map are campaign ids. An id the repository no
                        // longer knows is dropped.
                        for (entry in visibleInApps.entries) {
                            val state = campaignList.getCampaignById(entry.key as String)
                            if (state != null) stateList.add(state)
                        }
                        val filtered = ArrayList<CampaignState>()
                        for (state in stateList) {
                            // Campaigns with an empty contexts rule are skipped, so only
                            // context-restricted campaigns can be removed here. For example, with
                            // visible A (contexts {"home"}) and B (no contexts), only A is
                            // checked.
                            if ((state.meta.display.rules.contexts as Collection<*>).isEmpty()) continue
                            filtered.add(state)
                        }
                        for (state in filtered) {
                            Logger2.log(sdkInstance.logger, 0, null, null, ContextChangeLogMessage(itemList, state), 7)
                            // Each remaining campaign is tested against the current cached in-app
                            // context. Only campaigns that fail the test go on to removal.
                            if (!InAppContextUtils.isCampaignValidInContext(sdkInstance, InAppManager.getCache(sdkInstance).inAppContext, state.meta.display.rules.contexts as Set<String>)) {
                                val meta = visibleInApps[state.meta.campaignId] as InAppConfigMeta?
                                if (meta != null) {
                                    Logger2.log(sdkInstance.logger, 0, null, null, RemoveInAppLogMessage(itemList, meta, 1), 7)
                                    // onInAppRemoved with reason "context_change" is called only
                                    // when removeCampaignView reports that a view was actually
                                    // removed.
                                    if (itemList.viewHandler.removeCampaignView(meta, context, null)) {
                                        InAppContextUtils.onInAppRemoved(context, sdkInstance, meta, "context_change")
                                    }
                                }
                            }
                        }
                    }
                } catch (throwable: Throwable) {
                    // Any Throwable, including errors, is logged and swallowed, so a failure never
                    // propagates out of the task.
                    Logger2.log(sdkInstance.logger, 1, throwable, null, ContextChangeLogMessage(itemList), 4)
                }
            }
            4 -> {
                val presenter = target as LibraryCollectionPresenter
                val rootView = presenter.rootView
                val activity = presenter.activity
                try {
                    val rvSubjects = rootView.findViewById<RecyclerView?>(com.dorrino.b2b.R.id.rvSubjects)
                    // The first visible child of rvSubjects is the anchor for step one. Without it
                    // or tvExploreSubjects, no tour is shown.
                    val targetSubject = rvSubjects?.getChildAt(0)
                    val tvSubjectTitle = rootView.findViewById<QuicksandTextView?>(com.dorrino.b2b.R.id.tvSubjectTitle)
                    val tvExploreSubjects = rootView.findViewById<View?>(com.dorrino.b2b.R.id.tvExploreSubjects)
                    if (targetSubject != null && tvExploreSubjects != null) {
                        val tipView = FrameLayout(activity)
                        val tipViewInflated = activity.layoutInflater.inflate(com.dorrino.b2b.R.layout.tip_layout, tipView)
                        tipViewInflated.findViewById<View?>(com.dorrino.b2b.R.id.ivPrev)?.visibility = View.GONE
                        tipViewInflated.findViewById<QuicksandTextView?>(com.dorrino.b2b.R.id.tvGotIt)?.text = activity.getString(com.dorrino.b2b.R.string.continue_)
                        tvSubjectTitle?.text = activity.getString(com.dorrino.b2b.R.string.continue_)

                        val triangle = tipViewInflated.findViewById<View>(com.dorrino.b2b.R.id.triangle)
                        val location = IntArray(2)
                        targetSubject.getLocationInWindow(location)
                        val targetY = location[1].toFloat()
                        // The triangle sits above the anchor. For example, an anchor at window y
                        // 800 with a 40 px title gives 800 − 80 − 70 = 650. A missing
                        // tvSubjectTitle makes !! throw, and the catch below logs it.
                        triangle.translationY = targetY - tvSubjectTitle!!.height.toFloat() * 2f - 70f

                        val firstBuilder = SpotlightTarget.Builder()
                        firstBuilder.setAnchor(targetSubject)
                        // The arguments are the anchor's height, its width and the default_height
                        // dimension, in that order.
                        firstBuilder.shape = RoundRectShape(
                            targetSubject.height.toFloat(),
                            targetSubject.width.toFloat(),
                            activity.resources.getDimension(com.dorrino.b2b.R.dimen.default_height)
                        )
                        firstBuilder.overlay = tipViewInflated
                        val firstTarget = firstBuilder.build()

                        val tipView2 = FrameLayout(activity)
                        val tipView2Inflated = activity.layoutInflater.inflate(com.dorrino.b2b.R.layout.tip_layout2, tipView2)
                        tipView2Inflated.findViewById<View?>(2131365708)?.visibility = View.GONE
                        val tvExploreOtherTitle = tipView2Inflated.findViewById<QuicksandTextView?>(com.dorrino.b2b.R.id.tvExploreOtherTitle)
                        if (tvExploreOtherTitle != null) {
                            tvExploreOtherTitle.text = activity.getString(com.dorrino.b2b.R.string.explore_other_subjects)
                        }
                        val second2 = IntArray(2)
                        tvExploreSubjects.getLocationInWindow(second2)
                        // The second tip's title is placed 32 px below the top of
                        // tvExploreSubjects. For example, window y 1200 gives 1232.
                        tvExploreOtherTitle!!.translationY = second2[1].toFloat() + 32.0f

                        val secondBuilder = SpotlightTarget.Builder()
                        secondBuilder.setAnchor(tvExploreSubjects)
                        secondBuilder.shape = RoundRectShape(tvExploreSubjects.height.toFloat(), tvExploreSubjects.width.toFloat(), 12.0f)
                        secondBuilder.overlay = tipView2Inflated
                        val secondTarget = secondBuilder.build()

                        val tourBuilder = SpotlightOverlay.Builder(activity)
                        // The targets are passed in tour order: the subject row first, then the
                        // explore link.
                        tourBuilder.setTargets(firstTarget, secondTarget)
                        tourBuilder.backgroundColor = androidx.core.content.ContextCompat.getColor(activity, com.dorrino.b2b.R.color.white_bg)
                        tourBuilder.duration = 1000L
                        // The tour uses a 1000 ms duration and a DecelerateInterpolator with
                        // factor 2.
                        tourBuilder.animation = DecelerateInterpolator(2.0f)
                        tourBuilder.listener = LibraryCollectionPresenter.SpotlightListener(presenter)
                        val tour = tourBuilder.build()

                        // The tour is started before the presenter's onShown callback receives it
                        // and before the step-1 analytics event fires.
                        tour.start()
                        presenter.onShown.invoke(tour)

                        val params = getAnalyticsBundle().apply { putInt("step", 1) }
                        fireAnalytics("ch_mark_lib_shortcourse_show", params)

                        // Click handlers are wired after the tour starts. They are attached by
                        // resource id to the inflated tips.
                        tipViewInflated.findViewById<View>(2131365703).setOnClickListener(
                            ClickActionHandler(presenter, 9)
                        )
                        tipView2Inflated.findViewById<View>(com.dorrino.b2b.R.id.ivNext).setOnClickListener(
                            ClickDispatcher3(presenter, 9)
                        )
                        tipViewInflated.findViewById<View>(2131365704).setOnClickListener(
                            ViewClickHandler(presenter, 12)
                        )
                        // Setting any click listener also marks each tip root as clickable.
                        tipViewInflated.setOnClickListener(NoOpClickListener())
                        tipView2Inflated.setOnClickListener(NoOpClickListener())
                    }
                } catch (e: Exception) {
                    LogHelper.e(presenter.logTag, e)
                }
            }
            5 -> (target as LaunchCrashTracker).markLaunchCompleted()
            6 -> AnalyticsUserIDStore.setUserID(target as String)
            7 -> {
                val fragment = target as N12CScreenFragment
                try {
                    // The scroll happens only while the fragment is attached. If the binding or
                    // its list is null, the scroll is skipped but scrolled is still set to true.
                    if (fragment.isAdded) {
                        fragment.binding?.recyclerView?.smoothScrollToPosition(1)
                        fragment.scrolled = true
                    }
                } catch (e: Exception) {
                    LogHelper.e(fragment.logTag, e)
                }
            }
            8 -> {
                val fragment = target as N24ScreenFragment
                // The index is incremented before the lookup and stays advanced even when no data
                // follows. For example, index 2 becomes 3 and item 3 is read. A null list or an
                // out-of-range index gives null and takes the else branch.
                val index = ++fragment.currentIndex
                val nextData = fragment.screenDataList?.getOrNull(index) as N24ScreenData?
                if (nextData != null) {
                    try {
                        // Without a connection, a short toast (duration 0) is shown and the host
                        // activity is finished instead of showing the item.
                        if (!fragment.viewModel().repository.connected) {
                            Toast.makeText(
                                fragment.requireContext(),
                                com.dorrino.b2b.R.string.you_are_not_connected_to_the_internet,
                                0
                            ).show()
                            fragment.requireActivity().finish()
                        } else {
                            val txt = nextData.text
                            // Text and image are shown only when the item has non-null text and
                            // the fragment is attached. A null text therefore also skips the
                            // image.
                            if (txt != null && fragment.isAdded) {
                                if (txt.length > 0) {
                                    val activityFsBinding = fragment.binding
                                    if (activityFsBinding != null) {
                                        val tvNote = activityFsBinding.tvNote
                                        tvNote.visibility = View.VISIBLE
                                        tvNote.text = txt
                                        val color = nextData.textColor
                                        if (color != null) {
                                            // Color.parseColor throws on a malformed color string.
                                            // The catch below logs that, so the note stays visible
                                            // in its old color.
                                            tvNote.setTextColor(Color.parseColor(color))
                                        }
                                    }
                                }
                                val image = nextData.imageUrl
                                if (image != null && !image.isBlank()) {
                                    val activityFsBinding = fragment.binding
                                    if (activityFsBinding != null) {
                                        val ivImage = activityFsBinding.ivImage
                                        // Both disk and memory caching are turned off, so each
                                        // step fetches the image anew. ImageRequestListener
                                        // receives the fragment and the item being shown.
                                        Glide.with(fragment.requireContext())
                                            .load(nextData.imageUrl)
                                            .listener(ImageRequestListener(fragment, nextData))
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .skipMemoryCache(true)
                                            .into(ivImage)
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        LogHelper.e(fragment.logTag, e)
                    }
                } else {
                    val k = fragment.populateList
                    if (k != null) {
                        // After the last item, the first populate entry whose "populate_key" is
                        // "n24_options" supplies the upload target.
                        val dataSlug = k.find { map -> (map as HashMap<*, *>)["populate_key"] == "n24_options" } as HashMap<*, *>?
                        if (dataSlug != null) {
                            // screen_slug, screen_id and screen_data_key must all be Strings. If
                            // any is missing or has another type, no upload model is set.
                            val screenSlug = dataSlug["screen_slug"] as? String
                            if (screenSlug != null) {
                                val screenId = dataSlug["screen_id"] as? String
                                if (screenId != null) {
                                    val screenDataKey = dataSlug["screen_data_key"] as? String
                                    if (screenDataKey != null) {
                                        val screenData = NewDynamicActivityUploadModel(
                                            screenSlug,
                                            screenId,
                                            screenDataKey,
                                            fragment.bitmapList
                                        )
                                        // The model carries the fragment's bitmapList and is
                                        // stored on the view model for later use.
                                        fragment.viewModel().uploadModel = screenData
                                    }
                                }
                            }
                        }
                    }
                }
            }
            9 -> {
                val fragment = target as N3ScreenFragment
                try {
                    if (fragment.isAdded) {
                        val fsBinding: ScrollHolder? = fragment.binding
                        if (fsBinding != null) {
                            // 130 is View.FOCUS_DOWN, so fullScroll jumps to the bottom of the
                            // content. A null binding or scroll view does nothing.
                            val sv = fsBinding.scrollView as NestedScrollView?
                            sv?.fullScroll(130)
                        }
                    }
                } catch (e: Exception) {
                    LogHelper.e(fragment.logTag, e)
                }
            }
            10 -> {
                // Unlike the branch above, this one has no isAdded check and no try/catch. It
                // relies only on the binding being non-null.
                val fragment = target as SearchFragment
                val fsBinding: SearchScreenBinding? = fragment.binding
                if (fsBinding != null) {
                    val tv = fsBinding.scrollView
                    tv?.fullScroll(130)
                }
            }
            11 -> {
                val itemBinding = target as ScrollContentBinding
                val rv = itemBinding.scrollRoot as android.widget.ScrollView
                val lastIndex = rv.getChildCount() - 1
                // The bottom of the content is the last child's bottom plus the bottom padding.
                // The local target hides the property of the same name here.
                val target = rv.getPaddingBottom() + rv.getChildAt(lastIndex).bottom
                val scrollBy = (rv.getScrollY() + rv.getHeight())
                // The scroll distance is content bottom minus visible bottom. For example, a child
                // bottom of 2000 with padding 20 gives 2020, and scrollY 500 with height 1000
                // gives 1500, so the view scrolls by 520.
                rv.smoothScrollBy(0, target - scrollBy)
            }
            else -> {
                val holder = target as CardItemBinding
                val root = holder.footer as MotionLayout
                // The footer jumps to the top_to_bottomatc state, with width and height arguments
                // of 0. Its progress is then reset to the start of the transition.
                root.setState(com.dorrino.b2b.R.id.top_to_bottomatc, 0, 0)
                root.setProgress(0.0f)
            }
        }
    }
}
