/*
 * Maps a fixed set of integer action ids to short callbacks, so one Function0 object can stand in
 * for many different callbacks across journal, profile, assessment and dynamic-screen code. The
 * constructor captures an untyped target and an id. invoke switches on the id, casts the target to
 * the type that branch expects and runs it, so target and id must always be created as a matching
 * pair or the cast throws. Most branches return Unit, but ids 6, 12 and 24 return a computed
 * value: a hash code, a view-model factory and a database instance. Any id outside 0 to 27 falls
 * through to the CtaButton dispatch.
 */
@file:Suppress("UNCHECKED_CAST", "DEPRECATION", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.journal.ui

import android.app.Application
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.compose.ui.focus.FocusManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.room.Room
import app.actions.ActionLambda
import app.callbacks2.CallbackDispatcher4
import androidx.lifecycle.Observer
import app.dispatch3.JournalEditActions
import app.bririria.viewmodel.ActivityViewModel
import app.bririria.viewmodel.DynamicActivityCardBuilder
import app.bririria.viewmodel.UploadImageCoroutine
import app.journal.viewmodel.JournalEntryViewModel
import app.journal.viewmodel2.JournalViewModel
import app.library.viewmodel.LibraryComposeViewModel
import app.loginflow.TrackerFragment
import app.profile.viewmodel.LogoutConfirmAction
import app.profile.viewmodel.ProfileRevampParentViewModel
import app.tasks.DispatchRunnable
import app.course.CourseCatalog
import app.tele.providers.OnNspDismissConfirmCoroutine
import app.tele.providers.TeleEntryPointVariantGViewModel
import app.ui.actions.ActionWrapper
import app.ui.actions.FeatureActionRunner
import app.ui.model.CtaButton
import assessments.fragment.AssessmentQuestionFragment
import assessments.viewmodel.ExptInitialAssessmentViewModel
import assessments.viewmodel.QuestionMapLambda
import tracker.insights.TrackerRevampViewModel
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.caching.database.MidaDexDatabase
import com.dorrino.b2b.components.assessments.activity.ExptInitialAssessmentActivity
import com.dorrino.b2b.components.bririRia.activity.NewDynamicParentActivity
import com.dorrino.b2b.components.bririRia.data.LogDataLocationModel
import com.dorrino.b2b.components.bririRia.data.N8ADataModel
import com.dorrino.b2b.components.bririRia.fragments.N10CScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N12CScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N16AScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N8AScreenFragment
import com.dorrino.b2b.components.profileRevamp.model.ProfileAccountAndSecurityClickEvent
import com.dorrino.b2b.components.profileRevamp.model.ProfileMainMenuItem
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.Extensions
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.logError
import com.dorrino.b2b.widgets.QuicksandButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.hashCodeImpl
import profile.revamp.navigation.ProfileRevampFieldCallback
import profile.revamp.navigation.ProfileRevampToggleActions
import profile.revamp.navigation.ProfileRevampValueActions
import profile.revamp.navigation.ProfileRevampVoidCallback
import profile.revamp.navigation.ProfileUpdateHandler

// Runs one of several small callbacks on the captured target, chosen by actionId.
class ActionDispatcher2(@JvmField val target: Any?, @JvmField val actionId: Int) : Function0<Any?> {
    /**
     * Every branch returns from inside itself, so no branch falls through into another. Every cast
     * here is to a non-null type, so a null target throws at the first cast whatever the id.
     */
    override fun invoke(): Any? {
        when (actionId) {
            0  -> { (target as JournalEditActions).invoke(); return Unit }
            1  -> { (target as JournalEntryViewModel).imageAddedState.value = false; return Unit }
            // With force set to false, focus is cleared only if the focused item allows it.
            2  -> { (target as FocusManager).clearFocus(false); return Unit }
            3  -> { (target as JournalViewModel).listState.setShowPrompts(false); return Unit }
            4  -> { (target as FeatureActionRunner).invoke(); return Unit }
            5  -> {
                val viewModel0 = target as TeleEntryPointVariantGViewModel

                // The dismiss-confirm coroutine starts only while consultationVisible holds false.
                // When it is true, this id does nothing and still returns Unit.
                if (!viewModel0.consultationVisible.value) {
                    // Runs on Dispatchers.Default inside viewModelScope, so the work is cancelled
                    // with the view model and does not block the calling thread.
                    viewModel0.viewModelScope.launch(
                        Dispatchers.Default,
                        block = OnNspDismissConfirmCoroutine(viewModel0, null))
                }

                return Unit
            }
            6  -> {
                val descriptor = target as PluginGeneratedSerialDescriptor
                // Unlike most ids, this returns the Int that hashCodeImpl computes over the
                // descriptor's type parameter descriptors, so callers of id 6 must read the
                // result.
                return descriptor.hashCodeImpl(descriptor.typeParameterDescriptors)
            }
            // raw navigation action ids
            7  -> { (target as TrackerRevampViewModel).postMoodState(ActionOnlyNavDirections(2131364399), null); return Unit }
            8  -> { (target as UiClickAction).invoke(); return Unit }
            9  -> {
                val self = target as TrackerFragment
                self.findNavController().navigate(ActionOnlyNavDirections(2131361966), null)
                return Unit
            }
            10 -> { (target as ActionLambda).invoke(); return Unit }
            11 -> { (target as LibraryComposeViewModel).toggleTopicFilter(2); return Unit }
            12 -> {
                val activity = target as NewDynamicParentActivity
                // applicationContext!! throws if the activity has no application context, so this
                // id must run only after the activity is attached.
                val repository = activity.dynamicActivityProvider.provideRepository(activity.applicationContext!!)
                // Returns a new factory on every call, built on the repository that the activity's
                // dynamicActivityProvider supplies.
                return ActivityViewModel.Factory(repository)
            }
            13 -> { (target as ProfileRevampVoidCallback).invoke(); return Unit }
            14 -> {
                val onCitationItemClick = target as (String) -> Unit
                // Calls the captured String callback with one fixed link literal, the same on
                // every invocation.
                onCitationItemClick.invoke("https://onlinelibrary.wiley.com/doi/10.1155/hbe2/8111089")
                return Unit
            }
            15 -> {
                val this0 = target as N10CScreenFragment
                // Bundle.getInt without a default yields 0 when the key is absent, so -1 appears
                // here only when arguments itself is null. position and isGoalDataShow below pass
                // explicit defaults instead.
                this0.customBackStackPopCount = this0.arguments?.getInt("customBackStackPopCount") ?: -1
                this0.position = this0.arguments?.getInt("position", -1) ?: -1
                this0.isGoalDataShow = this0.arguments?.getBoolean("isGoalDataShow", false) ?: false
                // Tag and builder are read once and reused by both branches and by their catch
                // blocks.
                val tag: String = this0.logTag
                val builder: DynamicActivityCardBuilder = this0.cardBuilder

                // isGoalDataShow chooses between rendering goal data passed in the arguments and
                // rendering the view model's log data. Both paths end in the shared CTA setup
                // after the if.
                if (this0.isGoalDataShow) {
                    this0.displayN10Id = this0.arguments?.getString("display_n10_id")
                    // A missing or non-Boolean show_date value becomes false.
                    this0.showDate = this0.viewModel.getScreenValue(this0.displayN10Id, "show_date") as? Boolean ?: false
                    // setUpViews runs before any view is added below. savedTitle is captured from
                    // the presenter before the info button is hidden.
                    this0.setUpViews()
                    this0.savedTitle = this0.presenter?.headingText
                    this0.presenter?.showInfoButton(false)

                    // any failure stops the remaining items and is logged once
                    try {
                        // A missing or non-HashMap fetchedGoalData becomes null, and the items
                        // below are then built with null data rather than skipped.
                        this0.fetchedGoalData = this0.arguments?.getSerializable("fetchedGoalData") as? HashMap<String, Any>
                        if (this0.showDate) {
                            val date = this0.fetchedGoalData?.get("date") as? Long
                            if (date != null) {
                                val dateText = this0.viewModel.dateUtils.formatDate(date, "dd MMMM, hh:mm a")
                                // The !! turns a null title view into an exception inside the try,
                                // which ends the item loop below before any item is added.
                                val v: View = builder.buildTitleOnlyView(
                                    dateText, this0.binding?.container as LinearLayout?, this0)!!
                                val binding = this0.binding
                                // Views are added only while binding is non-null, so a view built
                                // after the fragment's view is destroyed is dropped.
                                if (binding != null) (binding.container as LinearLayout).addView(v)
                            }
                        }
                        for (item in this0.screenItems) {
                            val itemType = item["item_type"] as? String
                            if (itemType == "regular") {
                                val slug = item["slug"] as? String
                                // Only slugs n6a and n12a get extra screen data, looked up by the
                                // item's screen_id and screen_fetched_data_slug. For example, an
                                // item with slug n8a passes null here.
                                val screenData = if (arrayOf("n6a", "n12a").contains(slug))
                                    this0.viewModel.getScreenValue(
                                        item["screen_id"] as? String, item["screen_fetched_data_slug"] as? String)
                                else null
                                // The third argument is true on this path and false on the
                                // log-data path below. A null result from buildScreenView adds
                                // nothing.
                                builder.buildScreenView(
                                    item,
                                    this0.fetchedGoalData,
                                    true,
                                    screenData,
                                    null,
                                    this0.binding?.container as LinearLayout?,
                                    this0
                                )?.also { view ->
                                    val binding = this0.binding
                                    if (binding != null) (binding.container as LinearLayout).addView(view)
                                }
                            } else if (itemType == "conditionalEntryInRange") {
                                // Items whose item_type is missing or is neither regular nor
                                // conditionalEntryInRange are ignored.
                                this0.addGoalConditionalEntry(item, this0.fetchedGoalData)
                            }
                        }
                    } catch (e: Exception) {
                        LogHelper.e(tag, e)
                    }
                } else {
                    // Both settings are read from the screen named by the screenId argument.
                    // save_logs defaults to true when absent or non-Boolean, whereas show_date
                    // defaults to false.
                    this0.showDate = this0.viewModel.getScreenValue(this0.arguments?.getString("screenId"), "show_date") as? Boolean ?: false
                    this0.saveLogs = this0.viewModel.getScreenValue(this0.arguments?.getString("screenId"), "save_logs") as? Boolean ?: true
                    this0.setUpViews()

                    // any failure stops the remaining items and is logged once
                    try {
                        // getLogData returns a map keyed by LogDataLocationModel, and the date and
                        // every regular item are looked up in it.
                        val map = this0.viewModel.getLogData()

                        if (this0.showDate) {
                            // The date is stored under the fixed global_data and global_data_id
                            // location, not under any item's own key.
                            val date = map[LogDataLocationModel("global_data", "global_data_id")]?.get("date") as? Long
                            if (date != null) {
                                val dateText = this0.viewModel.dateUtils.formatDate(date, "dd MMMM, hh:mm a")
                                val dateView = builder.buildTitleOnlyView(
                                    dateText, this0.binding?.container as LinearLayout?, this0)!!
                                val binding = this0.binding
                                if (binding != null) (binding.container as LinearLayout).addView(dateView)
                            }
                        }

                        for (item in this0.screenItems) {
                            val itemType = item["item_type"] as? String
                            if (itemType == "regular") {
                                // Each regular item's key pairs its slug with its screen_id, and a
                                // missing entry passes null data to the builder.
                                val itemData = map[LogDataLocationModel(
                                    item["slug"] as? String, item["screen_id"] as? String)]
                                // Only the n12c slug receives the view model's uploadModel; every
                                // other slug gets null.
                                val uploadModel = if ((item["slug"] as? String) == "n12c") this0.viewModel.uploadModel else null
                                builder.buildScreenView(
                                    item,
                                    itemData,
                                    false,
                                    null,
                                    uploadModel,
                                    this0.binding?.container as LinearLayout?,
                                    this0
                                )?.also { view ->
                                    val binding = this0.binding
                                    if (binding != null) (binding.container as LinearLayout).addView(view)
                                }
                            } else if (itemType == "conditionalEntryInRange") {
                                this0.addConditionalEntry(item, map)
                            }
                        }
                    } catch (e: Exception) {
                        LogHelper.e(tag, e)
                    }

                    val presenter = this0.presenter
                    if (presenter != null) {
                        // Passes a nullable Boolean. It is null when arguments are absent, and
                        // false when present arguments lack the key, since getBoolean defaults to
                        // false.
                        presenter.showInfoButton(this0.arguments?.getBoolean("show_info_button"))
                    }
                }

                // Runs after either branch. CTA texts come from the screen at position for the
                // slug argument, with the slug defaulting to an empty string, and any non-String
                // value becomes null.
                val ctaPresenter = this0.presenter
                if (ctaPresenter != null) {
                    ctaPresenter.setCtas(
                        this0.viewModel.getScreenValueAt(this0.position, this0.arguments?.getString("slug") ?: "", "cta1") as? String,
                        this0.viewModel.getScreenValueAt(this0.position, this0.arguments?.getString("slug") ?: "", "cta2") as? String)
                }
                val typePresenter = this0.presenter
                if (typePresenter != null) {
                    // cta_slug falls back to cta_type_1 when the key is absent or when arguments
                    // are null.
                    typePresenter.setCtaType(this0.arguments?.getString("cta_slug") ?: "cta_type_1")
                }
                return Unit
            }
            16 -> {
                val fragment = target as N12CScreenFragment
                val binding = fragment.binding

                if (binding != null) {
                    // If either binding or scrollTargetView is null, the scroll position stays
                    // unchanged.
                    val scrollTarget = binding.scrollTargetView
                    if (scrollTarget != null) {
                        // View.y is the target's offset within its parent, including translation,
                        // and toInt drops the fraction, so 412.7 becomes 412.
                        val y = scrollTarget.y.toInt()

                        val currentBinding = fragment.binding
                        if (currentBinding != null) {
                            val scrollView = currentBinding.scrollView
                            if (scrollView != null) {
                                // smoothScrollTo animates the move rather than jumping, and the
                                // horizontal offset stays at 0.
                                scrollView.smoothScrollTo(0, y)
                            }
                        }
                    }
                }
                return Unit
            }
            17 -> {
                val fragment = target as N16AScreenFragment
                val binding = fragment.binding
                if (binding != null) {
                    // Only the most recently attached image is shown and uploaded. An empty list
                    // leaves the layout unchanged and registers no observer.
                    val image = fragment.attachedImages.lastOrNull()
                    if (image != null) {
                        // The add-image layout is hidden and the preview shown before Glide's load
                        // finishes.
                        Extensions.gone(binding.addImageLayout)
                        Extensions.visible(binding.ivAttachedImage)
                        Glide
                            .with(fragment.requireContext())
                            .load(image.imageLink)
                            .into(binding.ivAttachedImage as ShapeableImageView)
                        val imageLink = image.imageLink
                        if (imageLink != null) {
                            val viewModel = fragment.viewModel
                            val uploadHelper = viewModel
                            // The registered flag keeps the view model from being passed to
                            // registerViewModel more than once, however often this id runs.
                            if (!uploadHelper.registered) {
                                MyApplication.getInstance().registerViewModel(uploadHelper)
                                uploadHelper.registered = true
                            }
                            // The upload runs on Dispatchers.IO only when the image has a link,
                            // but the observer below is attached either way.
                            viewModel.viewModelScope.launch(
                                Dispatchers.IO,
                                block = UploadImageCoroutine(viewModel, imageLink, null))
                        }
                        // Results are delivered only while the fragment's view lifecycle is
                        // active, and each one is forwarded to CallbackDispatcher4 with id 15.
                        fragment.viewModel.imageUploadResult.observe(
                            fragment.viewLifecycleOwner,
                            Observer<Any?> { CallbackDispatcher4(fragment, 15).invoke(it) })
                    }
                }
                return Unit
            }
            18 -> {
                val fragment = target as N8AScreenFragment
                // A missing screenId becomes an empty string, which gives the data key n8a_data_
                // below. A missing position still yields 0 from getInt, and -1 appears only when
                // arguments are null.
                fragment.userInput = fragment.arguments?.getString("screenId") ?: ""
                fragment.currentStep = fragment.arguments?.getInt("position") ?: -1
                // ActionWrapper id 7 goes through logError under the fragment's log tag before the
                // isReady check, so it runs even when the fragment is not ready.
                logError(fragment.logTag, block = ActionWrapper(fragment, 7))

                // When isReady is false, nothing below runs and the presenter's position is left
                // unchanged.
                if (fragment.isReady) {

                    val presenter = fragment.presenter
                    if (presenter != null) {
                        presenter.updatePosition(fragment.currentStep)
                    }

                    val screenData = fragment.viewModel.getScreenData(
                        fragment.arguments?.getString("slug"), fragment.userInput)
                    // The entry key is the prefix followed by userInput, which holds the screenId,
                    // so for screenId s3 the lookup is n8a_data_s3.
                    val data: Any? = screenData?.get("n8a_data_" + fragment.userInput)
                    var dataModel: N8ADataModel? = null

                    // A value of any other type, including null, leaves dataModel null and skips
                    // all seek bar and title updates.
                    if (data is N8ADataModel) {
                        dataModel = data
                    }

                    if (dataModel != null) {
                        // The model's key becomes questionNumber and its value becomes sessionId,
                        // and questionNumber is then used as the seek bar progress.
                        fragment.questionNumber = dataModel.key
                        fragment.sessionId = dataModel.value

                        // Progress is first reset to 0 and the title cleared, then progress is set
                        // to questionNumber. A SeekBar reports a change only when its progress
                        // differs, so the reset makes the final set a change even when the old
                        // progress already equalled questionNumber.
                        val binding = fragment.binding
                        if (binding != null) {
                            (binding.seekBar as AppCompatSeekBar).setProgress(0)
                        }

                        val binding1 = fragment.binding
                        if (binding1 != null) {
                            binding1.titleText.setText("")
                        }

                        val binding2 = fragment.binding
                        if (binding2 != null) {
                            (binding2.seekBar as AppCompatSeekBar).setProgress(fragment.questionNumber)
                        }
                    }
                }
                return Unit
            }
            19 -> {
                val viewModel = target as ProfileRevampParentViewModel
                viewModel.viewModelScope.launch(Dispatchers.Default) {
                    // LogoutConfirmAction is built and invoked inside the coroutine on
                    // Dispatchers.Default, in the view model's scope.
                    LogoutConfirmAction(viewModel)()
                }
                return Unit
            }
            20 -> { (target as ProfileRevampFieldCallback).invoke(ProfileAccountAndSecurityClickEvent.DEVICES); return Unit }
            21 -> { (target as ProfileUpdateHandler).invoke(false); return Unit }
            22 -> { (target as ProfileRevampValueActions).invoke(ProfileMainMenuItem.APP_ACTIVITIES); return Unit }
            23 -> { (target as ProfileRevampToggleActions).invoke(); return Unit }
            24 -> {
                val application = target as Application
                val applicationContext = application.applicationContext
                // An existing shared instance is reused, and only a null instance leads to a Room
                // build.
                var database: MidaDexDatabase? = MidaDexDatabase.instance

                if (database == null) {
                    // The lock is the MidaDexDatabase companion object, so builds from this id are
                    // serialised with any other code that locks on it.
                    synchronized(MidaDexDatabase) {
                        // The builder takes the application context, so the database holds no
                        // activity, and the database file name is the fixed pwa_cache_database.
                        database = Room.databaseBuilder(
                            applicationContext.applicationContext,
                            MidaDexDatabase::class.java,
                            "pwa_cache_database"
                        ).build()
                        // Storing the new instance lets later calls take the reuse path at the
                        // top.
                        MidaDexDatabase.instance = database
                    }
                }

                // Returns the shared instance, whether it was found on entry or built here. A
                // caller that used id 24 would get null only if MidaDexDatabase.instance were set
                // back to null during the build.
                return database
            }
            25 -> { (target as ActionWrapper).invoke(); return Unit }
            26 -> {
                val fragment = target as AssessmentQuestionFragment
                val binding = fragment.binding
                if (binding != null) {
                    // The scroll content, title and subtitle each fade to full opacity over 500 ms
                    // after a 200 ms delay. Each animation starts only while the fragment is
                    // added, but the content setup below runs regardless.
                    val scrollAnimator = (binding.contentScroll as ScrollView).animate()

                    if (fragment.isAdded) {
                        scrollAnimator.alpha(1.0F)
                        scrollAnimator.setStartDelay(200L)
                        scrollAnimator.setDuration(500L)
                        scrollAnimator.start()
                    }

                    val titleTextView = binding.titleText
                    val titleAnimator = titleTextView.animate()

                    if (fragment.isAdded) {
                        titleAnimator.alpha(1.0F)
                        titleAnimator.setStartDelay(200L)
                        titleAnimator.setDuration(500L)
                        titleAnimator.start()
                    }

                    val subtitleTextView = binding.subtitleText
                    val subtitleAnimator = subtitleTextView.animate()

                    if (fragment.isAdded) {
                        subtitleAnimator.alpha(1.0F)
                        subtitleAnimator.setStartDelay(200L)
                        subtitleAnimator.setDuration(500L)
                        subtitleAnimator.start()
                    }

                    val catalog = (fragment.requireActivity() as ExptInitialAssessmentActivity).courseCatalog.value

                    // When getIconRes returns a value for assessmentKey, that drawable becomes the
                    // overlay background. A null result leaves the overlay untouched.
                    val iconRes = CourseCatalog.getIconRes(fragment.assessmentKey)
                    if (iconRes != null) {
                        val background = ContextCompat.getDrawable(fragment.requireContext(), iconRes.toInt())
                        binding.overlay.background = background
                    }

                    // These are the defaults for a null question: no options, an empty title and
                    // subtitle, and no drawable. The title is then cleared and the image keeps its
                    // previous drawable.
                    var options = ArrayList<String>()
                    val question = fragment.question
                    var title = ""
                    val subtitle: String
                    var drawable: Drawable? = null
                    if (question != null) {
                        // questionId, optionsId, subtitleId and imageId are resource ids resolved
                        // against the fragment, and the question's symptom is copied onto the
                        // fragment.
                        val questionText = fragment.getString(question.questionId)
                        val stringArray = fragment.resources.getStringArray(question.optionsId)
                        options = arrayListOf(*stringArray)
                        fragment.symptom = question.symptom
                        var subtitleText = ""
                        val subtitleId = question.subtitleId
                        if (subtitleId != null) {
                            subtitleText = fragment.getString(subtitleId.toInt())
                        }
                        drawable = ContextCompat.getDrawable(fragment.requireContext(), question.imageId)
                        subtitle = subtitleText
                        title = questionText
                    } else {
                        subtitle = ""
                    }

                    val imageView: AppCompatImageView = binding.imageView as AppCompatImageView

                    if (drawable != null) {
                        imageView.setImageDrawable(drawable)
                    }

                    titleTextView.setText(title)

                    // A blank subtitle leaves the subtitle view's text and visibility as they
                    // were. A non-blank one sets the text and makes the view visible.
                    if (!subtitle.isBlank()) {
                        subtitleTextView.setText(subtitle)
                        subtitleTextView.setVisibility(View.VISIBLE)
                    }

                    // The five buttons are filled only when there are at least five options. With
                    // four or fewer, none is changed, and options beyond the fifth are ignored.
                    if (options.size >= 5) {
                        binding.buttonFirst.setText(options[0])
                        binding.buttonSecond.setText(options[1])
                        binding.buttonThird.setText(options[2])
                        (binding.loadingView as QuicksandButton).setText(options[3])
                        (binding.statusText as QuicksandButton).setText(options[4])
                    }

                    // DispatchRunnable id 9 runs on the main thread 500 ms later, with the
                    // fragment and binding captured now.
                    Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable(9, fragment, binding), 500L)

                    // This Glide request targets the same imageView filled above and completes
                    // asynchronously, after this method returns.
                    Glide.with(fragment.requireContext())
                        .load(2131232488)
                        .into(imageView)
                }
                return Unit
            }
            27 -> {
                val viewModel = target as ExptInitialAssessmentViewModel

                // With no user or no current course name, nothing is stored or launched.
                val courseName: String? = FirebaseSingleton.user?.currentCourseName
                if (courseName != null) {
                    viewModel.courseName = courseName
                    // The question map is built on Dispatchers.IO for the stored course name,
                    // inside viewModelScope.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        QuestionMapLambda(viewModel, courseName)()
                    }
                    return Unit
                }
                return Unit
            }
            else -> {
                // Any id other than 0 to 27, including a negative one, reaches this point, so the
                // target must be a CtaButton.
                val ctaButton = target as CtaButton
                // Each CtaButton kind fires one of its own callbacks: the single button's click,
                // the first CTA's click or the column's dismiss. Any other kind throws
                // NoWhenBranchMatchedException.
                when (ctaButton) {
                    is CtaButton.SingleCtaButton -> { ctaButton.onCtaClick.invoke(); return Unit }
                    is CtaButton.TwoCtaWithSecondCtaBackgroundButton -> { ctaButton.onCta1Click.invoke(); return Unit }
                    is CtaButton.TwoCtaColumn -> { ctaButton.onDialogDismiss.invoke(); return Unit }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
