/*
 * Holds the whole state of the journal entry editor for the regular, question and thought
 * templates: text fields, a picture list per screen with a count beside each, the date and time
 * pickers, the picture removal dialog and the exit popup. Most fields are Compose snapshot state,
 * and many getters hand out the same state objects under other names. Loading runs as a coroutine
 * launched from init, and saving runs as a coroutine that saveEntry picks by the selected
 * template. Each coroutine receives this instance. Connectivity callbacks keep an online flag and
 * cancel uploads still in progress. Leaving the entry or switching templates goes through
 * requestExit, which looks for unsaved input before it acts.
 */
package app.journal.viewmodel

import android.app.Application
import android.os.Bundle
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.IntState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsHelper
import app.dashboard.course.CalendarUtils
import app.journal.ExitPopupState
import app.journal.ImageDeletionModel
import app.journal.ImageUploadModel
import app.journal.JournalChipParentModel
import app.journal.JournalEntryExitModel
import app.journal.JournalEntrySummaryModel
import app.journal.JournalScreen
import app.journal.JournalThoughtDataModel
import app.journal.UploadStatus
import app.journal2.JournalRepository
import app.library.JournalTemplates
import com.google.firebase.storage.StorageTask
import com.google.firebase.storage.UploadTask
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.components.journal.model.JournalBasicModel
import com.dorrino.b2b.components.journal.model.JournalQuestionModel
import com.dorrino.b2b.components.journal.model.JournalThoughtModel
import com.dorrino.b2b.utils.ConnectionStatusReceiver
import com.dorrino.b2b.utils.LogHelper
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * initialDate seeds both the date and time pickers. A null existingEntry makes this a new entry
 * (isNewEntry), and analytics then reports its id as "fresh_entry". The instance registers itself
 * as the application's connectivity listener in init.
 */
@OptIn(ExperimentalMaterial3Api::class)
class JournalEntryViewModel(
    val journalRepository: JournalRepository,
    val journalBasicModel: JournalBasicModel,
    val journalQuestionModel: JournalQuestionModel,
    val journalThoughtModel: JournalThoughtModel,
    initialJournalEntryFlow: JournalTemplates,
    initialDate: Calendar, // Represents the date and time to show initially
    val existingEntry: JournalEntrySummaryModel?,
    application: MyApplication,
) : AndroidViewModel(application), ConnectionStatusReceiver.ConnectivityListener {

    /**
     * These are plain fields, not snapshot state, so writing them does not by itself tell
     * composables to redraw. stepIndex is set through setCurrentStep and read through pageIndex.
     */
    var stepIndex: Int = 0
    var savedEntryId: String? = null
    var savedEntryDate: Long? = null
    var savedAsDraft: Boolean? = null
    var isSaving: Boolean = false

    val logTag = LogHelper.makeLogTag("JournalEntryViewModel")
    val calendarUtils: CalendarUtils = CalendarUtils()

    /**
     * Current template. saveEntry, requestExit, screenForTemplate and the analytics events all
     * branch on it. Inside this class only setTemplate and requestExit write it.
     */
    val _selectedTemplate = mutableStateOf(initialJournalEntryFlow)

    // --- Derived State ---
    val currentScreen = derivedStateOf { screenForTemplate() }

    /**
     * Cleared whenever setTemplate or requestExit switches to another template.
     */
    val _draftSaved = mutableStateOf(false)

    /**
     * Fixed at construction. It decides the exit popup's isDraft flag and which popup event is
     * logged.
     */
    val isNewEntry: Boolean = existingEntry == null

    /**
     * The template's string value, the same one the analytics events send as "template".
     */
    val templateKey = derivedStateOf { _selectedTemplate.value.value }

    val _stepProgress = mutableFloatStateOf(0f)

    // --- UI State: Date Picker ---
    val _showDatePicker = mutableStateOf(false)
    /**
     * Starts with initialDate's day both selected and displayed, in picker rather than text-input
     * mode, with every date selectable. The English locale is passed whatever the device locale
     * is.
     */
    val _datePickerState = DatePickerState(
        locale = Locale("en"),
        initialSelectedDateMillis = initialDate.timeInMillis,
        initialDisplayedMonthMillis = initialDate.timeInMillis,
        yearRange = DatePickerDefaults.YearRange,
        initialDisplayMode = DisplayMode.Picker,
        selectableDates = DatePickerDefaults.AllDates,
    )

    val _isCalendarVisible = mutableStateOf(false)

    /**
     * Seeded from initialDate; for example 21:05 starts the picker at hour 21, minute 5. is24Hour
     * false only changes how the dial is shown.
     */
    val _timePickerState = TimePickerState(
        initialHour = initialDate.get(Calendar.HOUR_OF_DAY),
        initialMinute = initialDate.get(Calendar.MINUTE),
        is24Hour = false,
    )

    /**
     * Wrapped in derivedStateOf so titleLabel recomputes when the picked day changes.
     */
    val selectedDateMillis = derivedStateOf { _datePickerState.selectedDateMillis }

    /**
     * Hour and minute as one pair, so titleLabel recomputes when either of them changes.
     */
    val selectedTime = derivedStateOf { _timePickerState.hour to _timePickerState.minute }

    /**
     * Null until a save starts. saveEntry sets IN_PROGRESS and starts no second save while it
     * holds that value.
     */
    val _uploadingState = mutableStateOf<UploadStatus?>(null)

    /**
     * The hidden popup. dismissExitPopup writes this same value back.
     */
    val _showExitPopup = mutableStateOf(ExitPopupState(show = false, target = null, isDraft = false, source = ""))

    // --- UI State: Thought template ---
    val _situationTitle = mutableStateOf(TextFieldValue(journalThoughtModel.situation.title))
    /**
     * The thought template's answers start empty, while their titles come from
     * journalThoughtModel. requestExit counts any non-blank answer as unsaved input.
     */
    val _situationText = mutableStateOf(TextFieldValue(""))
    /**
     * requestExit treats any chip or thought item with isSelected set as unsaved input.
     */
    val _thoughtChips = mutableStateListOf<JournalChipParentModel>()
    val _describeTitle = mutableStateOf(TextFieldValue(journalThoughtModel.describe.title))
    val _describeText = mutableStateOf(TextFieldValue(""))
    val _thoughtItems = mutableStateListOf<JournalThoughtDataModel>()

    /** The thought template's feelings chips and thinking styles as the loading and toggling jobs name them. */
    val situationImages get() = _thoughtChips
    val describeImages get() = _thoughtItems

    /**
     * A plain list, not snapshot state; uploadedImageIds returns it.
     */
    val _imageUrls = ArrayList<String>()

    /**
     * The closed dialog. When it is open, url and screen name the picture that
     * confirmImageDeletion removes, and screen picks the list through imageListFor.
     */
    val _showRemoveImageDialog = mutableStateOf(ImageDeletionModel(showDialog = false, url = null, isInProgress = false, screen = null))

    /**
     * Each picture list has a count beside it. updateItemCounts copies the list's size into the
     * count, so after an add or remove the count changes only once that method runs.
     */
    val _journalSituationImages = mutableStateListOf<ImageUploadModel>()
    val _situationImageSize = mutableIntStateOf(0)

    val _journalDescribeImages = mutableStateListOf<ImageUploadModel>()
    val _describeImageSize = mutableIntStateOf(0)

    // --- UI State: Basic template ---
    val _basicThoughtText = mutableStateOf(TextFieldValue(""))

    /**
     * True for "" and for whitespace only, such as "   ".
     */
    val isBasicThoughtBlank = derivedStateOf { _basicThoughtText.value.text.isBlank() }

    val _basicDescriptionText = mutableStateOf(TextFieldValue(""))
    val _journalBasicImages = mutableStateListOf<ImageUploadModel>()
    val _basicImageSize = mutableIntStateOf(0)

    // --- UI State: Question template ---
    val _questionTitleText = mutableStateOf(TextFieldValue(""))
    val _basicQuestionText = mutableStateOf(TextFieldValue(""))
    val _journalQuestionImages = mutableStateListOf<ImageUploadModel>()
    val _questionImageSize = mutableIntStateOf(0)

    /**
     * Starts true; saveEnabledState and isSaveEnabled return this same state.
     */
    val _saveJournal = mutableStateOf(true)
    /**
     * False until networkConnected is first called.
     */
    val _onlineAvailable = mutableStateOf(false)

    // --- Logic: Image Upload ---
    val _imageUploadTasks = HashMap<Pair<String, JournalScreen>, StorageTask<UploadTask.TaskSnapshot>>()
    /**
     * Set to JournalEntryExitModel(true, false) when the entry is left with nothing to save,
     * through requestExit or setTemplate with a null target.
     */
    val _navigateBack = mutableStateOf(JournalEntryExitModel(false, false))

    // --- The state above under the names the init, save and question jobs use ---
    val journalEntry get() = existingEntry
    /**
     * Each getter returns the same object as the field it names, not a copy, so a write through
     * any alias is seen through all of them.
     */
    val sessionOwner get() = journalRepository
    val thoughtTitleState get() = _basicThoughtText
    val thoughtFieldState get() = _basicDescriptionText
    val thoughtImages get() = _journalBasicImages
    val questionTitleState get() = _questionTitleText
    /**
     * titleFieldState and questionTitleState are both the question title field.
     */
    val titleFieldState get() = _questionTitleText
    val questionFieldState get() = _basicQuestionText
    val questionImages get() = _journalQuestionImages
    val situationTitleState get() = _situationTitle
    val situationFieldState get() = _situationText
    /**
     * basicImages is the thought template's situation list, not _journalBasicImages, which
     * thoughtImages returns.
     */
    val basicImages get() = _journalSituationImages
    val describeTitleState get() = _describeTitle
    val describeFieldState get() = _describeText
    val describeImageList get() = _journalDescribeImages
    val uploadedImageIds get() = _imageUrls
    val timeState get() = _timePickerState
    val imageRemovalState get() = _showRemoveImageDialog
    val networkState get() = _onlineAvailable
    val uploadTasks get() = _imageUploadTasks
    val scrollProgress get() = _stepProgress
    val saveEnabledState get() = _saveJournal
    val saveStatusState get() = _uploadingState
    val draftSavedState get() = _draftSaved
    val exitPopupState get() = _showExitPopup
    val navigationState get() = _navigateBack
    val selectedTemplate get() = _selectedTemplate

    /** The selected template; a save that ends an exit popup sets it to the popup's target. */
    val dismissExitPopup get() = _selectedTemplate

    // --- The names the entry screens read the same state by ---
    val entryId: String? get() = getEntryId()
    /**
     * templateState, template and basicTemplate all return the selected template's state.
     */
    val templateState get() = _selectedTemplate
    val template get() = _selectedTemplate
    val basicTemplate get() = _selectedTemplate
    val datePickerState get() = _datePickerState
    val dateState get() = _datePickerState
    val isSaveEnabled get() = _saveJournal
    val saveState get() = _uploadingState
    val situationImageCount get() = _situationImageSize
    val questionImageCount get() = _questionImageSize

    /** Whether the exit popup is showing. */
    val showAlert = derivedStateOf { _showExitPopup.value.show }

    /** Off while the app may not read the device's pictures; picking one then only shows a toast. */
    val canAddImages = mutableStateOf(true)

    /** Set while the entry loads or saves. */
    val isLoading = mutableStateOf(false)

    /** Set once a picture was added to the entry. */
    val imageAddedState = mutableStateOf(false)

    /** Set when the screens should clear the focus of their text fields. */
    val focusCleared = mutableStateOf(false)

    /** The messages shown at the foot of the entry screens. */
    val snackbarHostState = SnackbarHostState()

    fun setLoading(loading: Boolean) {
        isLoading.value = loading
    }

    fun setFocusCleared(cleared: Boolean) {
        focusCleared.value = cleared
    }

    /** Moves the entry to its [step] (the steps of the thought template count from 1). */
    fun setCurrentStep(step: Int) {
        stepIndex = step
    }

    fun updateStep(step: Int) = setCurrentStep(step)

    /**
     * Screens other than the two thought screens and the question screen get the regular entry's
     * list.
     */
    fun getImageUploadList(screen: JournalScreen): SnapshotStateList<ImageUploadModel> = imageListFor(screen)

    /**
     * A null screen refreshes all four picture counts.
     */
    fun onImageListChanged(screen: JournalScreen?) {
        imageAddedState.value = true
        updateItemCounts(screen)
    }

    /** Removes the picture the removal dialog asks about. */
    fun deleteImage(step: Int?) = confirmImageDeletion(step)

    /** Hides the image removal dialog without removing the picture. */
    fun setDialogVisible(visible: Boolean) {
        // Only hiding does anything. Opening the dialog needs a url and a screen, which
        // onImageRemoveClick supplies.
        if (!visible) _showRemoveImageDialog.value = ImageDeletionModel(showDialog = false, url = null, isInProgress = false, screen = null)
    }

    /**
     * Calls the dismissExitPopup function, not the property of the same name, which returns the
     * template state.
     */
    fun dismiss() = dismissExitPopup()

    /** Leaves the entry (or switches to [target]); unsaved input asks first. */
    fun exitEntry(target: JournalTemplates?, source: String) = requestExit(target, source)

    /** Reports a back tap of the entry screens. */
    fun trackBackClick(step: Int?, source: String) {
        // The step is left out when it is null, and entry_id falls back to "fresh_entry" for a new
        // entry.
        AnalyticsHelper.logEvent(
            "journal_back_click",
            Bundle().apply {
                putString("template", _selectedTemplate.value.value)
                putString("source", source)
                step?.let { putInt("step", it) }
                putString("entry_id", getEntryId() ?: "fresh_entry")
            },
        )
    }

    /** Saves the thought entry and closes it. */
    fun saveThoughtEntry() = saveEntry(JournalTemplates.NOTE_YOUR_THOUGHTS, true)

    /** Id, creation time and favourite flag of the entry being edited, kept for its save. */
    var resumeEntryId: String? = null
    var resumeEntryTimestamp: Long? = null
    var resumeEntryFav: Boolean? = null

    /** Set once the entry has been saved. */
    var pendingImageHandled = false

    /** Index of today's question in journalQuestionModel.questions. */
    var pendingQuestionPosition = 0
    /**
     * A second name for pendingQuestionPosition; both names read and write that one field.
     */
    var pendingImageIndex: Int
        get() = pendingQuestionPosition
        set(value) {
            pendingQuestionPosition = value
        }

    /** The date and time the user gives the entry: the picked day at the picked hour and minute. */
    val titleLabel = derivedStateOf {
        // Starts from the current moment, takes the picked day when there is one, then sets the
        // picked hour and minute. For example, with no day picked and 14:30 on the clock, it gives
        // today at 14:30, keeping the seconds of the moment it was evaluated.
        Calendar.getInstance().apply {
            // With no day picked, the day of evaluation stays in place.
            selectedDateMillis.value?.let { timeInMillis = it }
            set(Calendar.HOUR_OF_DAY, selectedTime.value.first)
            set(Calendar.MINUTE, selectedTime.value.second)
        }
    }

    /** The entry's date as the editor's date row shows it. */
    val descriptionLabel = derivedStateOf { calendarUtils.formatDate(titleLabel.value.timeInMillis) }

    /** Length of the regular entry's title, shown against its limit. */
    val thoughtLabel = derivedStateOf { _basicThoughtText.value.text.length }
    val thoughtImageCount get() = _basicImageSize

    // --- Lifecycle ---
    init {
        // The safe cast skips registration when the application is another type. Any exception is
        // logged so that the init job below still launches.
        try {
            (getApplication<Application>().applicationContext as? MyApplication)?.setConnectivityListener(this)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }

        // Loading runs on the Default dispatcher, so it runs separately from the constructor,
        // which returns at once.
        viewModelScope.launch(Dispatchers.Default, block = { JournalEntryInitCoroutine(this@JournalEntryViewModel).run() })
    }

    /**
     * The job gets its own HashMap copy of entryData, so later changes to the caller's map do not
     * reach it.
     */
    fun saveJournalEntry(
        templateDate: JournalTemplates,
        entryData: Map<String, Any>,
        saveAndClose: Boolean,
        selectedTemplateDate: JournalTemplates,
    ) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = { SaveJournalEntryCoroutine(
                this@JournalEntryViewModel,
                templateDate,
                HashMap(entryData),
                saveAndClose,
                selectedTemplateDate,
            ).run() },
        )
    }

    /**
     * Marks the dialog as in progress before the coroutine starts, so the dialog can show progress
     * while the removal runs on IO.
     */
    fun confirmImageDeletion(step: Int?) {
        val state = _showRemoveImageDialog.value
        _showRemoveImageDialog.value = state.copy(isInProgress = true)

        viewModelScope.launch(Dispatchers.IO) {
            AnalyticsHelper.logEvent(
                "journal_image_remove_confirm",
                Bundle().apply {
                    putString("template", _selectedTemplate.value.value)
                    step?.let { putInt("step", it) }
                    putString("entry_id", getEntryId() ?: "fresh_entry")
                },
            )

            // The screen and url come from the dialog state that onImageRemoveClick set.
            val screen = _showRemoveImageDialog.value.screen ?: return@launch
            val listRef = imageListFor(screen)
            // Pictures are matched by url; only the first match is removed.
            val index = listRef.indexOfFirst { it.imageUploadUrl == _showRemoveImageDialog.value.url }

            if (index != -1) {
                listRef.removeAt(index)
                // Refreshes the count of that one screen after the removal.
                updateItemCounts(_showRemoveImageDialog.value.screen)
                _showRemoveImageDialog.value = ImageDeletionModel(showDialog = false, url = null, isInProgress = false, screen = null)
            }
        }
    }

    /**
     * Closes the dialog at once, leaving the list untouched, then logs the cancel.
     */
    fun cancelImageRemoval(step: Int?) {
        _showRemoveImageDialog.value = ImageDeletionModel(showDialog = false, url = null, isInProgress = false, screen = null)
        AnalyticsHelper.logEvent(
            "journal_image_remove_cancel",
            Bundle().apply {
                putString("template", _selectedTemplate.value.value)
                step?.let { putInt("step", it) }
                putString("entry_id", getEntryId() ?: "fresh_entry")
            },
        )
    }

    /**
     * Writes only while the popup is showing, so a hidden popup keeps its current state object.
     */
    fun dismissExitPopup() {
        if (_showExitPopup.value.show) {
            _showExitPopup.value = ExitPopupState(show = false, target = null, isDraft = false, source = "")
        }
    }

    /**
     * The JVM name keeps this function apart from the getter that the entryId property generates,
     * which would otherwise have the same signature.
     */
    @JvmName("entryIdValue") fun getEntryId(): String? = existingEntry?.entryId

    /**
     * Only the two thought screens and the question screen have lists of their own; any other
     * screen maps to the regular entry's list.
     */
    fun imageListFor(screen: JournalScreen): SnapshotStateList<ImageUploadModel> =
        when (screen) {
            JournalScreen.JournalThoughtEntryScreen1 -> _journalSituationImages
            JournalScreen.JournalThoughtEntryScreen3 -> _journalDescribeImages
            JournalScreen.JournalQuestionEntryScreen -> _journalQuestionImages
            else -> _journalBasicImages
        }

    // Screen whose images belong to the currently selected template
    fun screenForTemplate(): JournalScreen =
        when (_selectedTemplate.value) {
            JournalTemplates.REGULAR -> JournalScreen.JournalRegularEntryScreen
            JournalTemplates.TODAYS_QUESTION -> JournalScreen.JournalQuestionEntryScreen
            // The thought template maps to its first screen, so currentScreen picks the situation
            // list, never the describe list.
            JournalTemplates.NOTE_YOUR_THOUGHTS -> JournalScreen.JournalThoughtEntryScreen1
        }

    /**
     * Replaces the item with a copy rather than changing it in place, so the snapshot list reports
     * the change. An unknown id changes nothing.
     */
    fun markItemFailed(id: String, screen: JournalScreen) {
        val listRef = imageListFor(screen)
        val index = listRef.indexOfFirst { it.id == id }
        if (index != -1) {
            // Progress goes back to 0 when the item is marked as failed.
            listRef[index] = listRef[index].copy(progress = 0f, status = UploadStatus.FAILURE)
        }
    }

    // --- Connectivity Handling ---
    override fun networkConnected() {
        _onlineAvailable.value = true
    }

    /**
     * Clears the online flag first, then cancels uploads; any exception is logged and not
     * rethrown.
     */
    override fun networkDisconnected() {
        try {
            _onlineAvailable.value = false

            // Loops over a copy of the keys, so removing entries from the map inside the loop does
            // not disturb the iteration.
            try {
                // Cancel active uploads and mark them as failed
                for (key in _imageUploadTasks.keys.toList()) {
                    val item = imageListFor(key.second).find { it.id == key.first }
                    // Keys are (picture id, screen) pairs. Only uploads whose picture is still
                    // IN_PROGRESS are cancelled; tasks whose picture is missing or finished stay
                    // in the map.
                    if (item?.status == UploadStatus.IN_PROGRESS) {
                        // Cancels the task, drops it from the map, then marks its picture as
                        // FAILURE with progress 0.
                        _imageUploadTasks[key]?.cancel()
                        _imageUploadTasks.remove(key)
                        markItemFailed(key.first, key.second)
                    }
                }
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    // --- Save Operation ---
    fun saveEntry(templateDate: JournalTemplates, saveAndClose: Boolean) {
        // Branches on the selected template, not on templateDate, which is only passed on to the
        // job. For example, saveThoughtEntry while REGULAR is selected runs the regular job with
        // NOTE_YOUR_THOUGHTS as templateDate. Each branch checks and sets IN_PROGRESS before
        // launching, so a second tap during a save starts nothing.
        when (_selectedTemplate.value) {
            JournalTemplates.REGULAR -> {
                if (_uploadingState.value != UploadStatus.IN_PROGRESS) {
                    _uploadingState.value = UploadStatus.IN_PROGRESS
                    viewModelScope.launch(
                        Dispatchers.IO,
                        block = { SaveRegularJournalJob(this@JournalEntryViewModel, saveAndClose, templateDate).run() },
                    )
                }
            }
            JournalTemplates.TODAYS_QUESTION -> {
                if (_uploadingState.value != UploadStatus.IN_PROGRESS) {
                    _uploadingState.value = UploadStatus.IN_PROGRESS
                    viewModelScope.launch(
                        Dispatchers.IO,
                        block = { SaveQuestionJournalJob(this@JournalEntryViewModel, saveAndClose, templateDate).run() },
                    )
                }
            }
            JournalTemplates.NOTE_YOUR_THOUGHTS -> {
                if (_uploadingState.value != UploadStatus.IN_PROGRESS) {
                    _uploadingState.value = UploadStatus.IN_PROGRESS
                    viewModelScope.launch(
                        Dispatchers.IO,
                        block = { SaveThoughtJournalCoroutine(
                            this@JournalEntryViewModel,
                            saveAndClose,
                            templateDate,
                        ).run() },
                    )
                }
            }
        }
    }

    fun onImageRemoveClick(
        image: String?,
        screen: JournalScreen,
        step: Int?,
    ) {
        // A null picture opens no dialog and logs no event.
        image ?: return
        _showRemoveImageDialog.value =
            ImageDeletionModel(
                showDialog = true,
                url = image,
                isInProgress = false,
                screen = screen,
            )

        AnalyticsHelper.logEvent(
            "journal_image_remove_click",
            Bundle().apply {
                putString("template", _selectedTemplate.value.value)
                step?.let { putInt("step", it) }
                putString("entry_id", getEntryId() ?: "fresh_entry")
            },
        )
    }

    fun requestExit(
        selectedTemplate: JournalTemplates?,
        source: String,
    ) {
        // Asking for the template already shown does nothing. A null target never matches, since
        // the current template is never null.
        if (selectedTemplate == _selectedTemplate.value) return

        // Only pictures whose upload is SUCCESSFUL count as input; failed or in-progress uploads
        // do not.
        val hasUnsavedInput = when (_selectedTemplate.value) {
            JournalTemplates.REGULAR ->
                !_basicThoughtText.value.text.isBlank() ||
                    !_basicDescriptionText.value.text.isBlank() ||
                    _journalBasicImages.any { it.status == UploadStatus.SUCCESSFUL }
            // For the question template only the answer counts; the title is not checked.
            JournalTemplates.TODAYS_QUESTION ->
                !_basicQuestionText.value.text.isBlank() ||
                    _journalQuestionImages.any { it.status == UploadStatus.SUCCESSFUL }
            JournalTemplates.NOTE_YOUR_THOUGHTS ->
                !_situationText.value.text.isBlank() ||
                    _thoughtChips.any { it.isSelected } ||
                    !_describeText.value.text.isBlank() ||
                    _thoughtItems.any { it.isSelected } ||
                    _journalSituationImages.any { it.status == UploadStatus.SUCCESSFUL } ||
                    _journalDescribeImages.any { it.status == UploadStatus.SUCCESSFUL }
        }

        if (hasUnsavedInput) {
            // The popup keeps the target and source, so whatever closes it can still switch
            // template or leave.
            _showExitPopup.value = ExitPopupState(show = true, target = selectedTemplate, isDraft = !isNewEntry, source = source)
            // A new entry logs the draft-save popup event; an existing entry logs the exit popup
            // event.
            val eventName = if (isNewEntry) "journal_draft_save_popup_show" else "journal_exit_popup_show"
            AnalyticsHelper.logEvent(
                eventName,
                Bundle().apply {
                    putString("template", _selectedTemplate.value.value)
                    putString("source", source)
                    putString("entry_id", getEntryId() ?: "fresh_entry")
                },
            )
        } else {
            // With nothing to save, it switches to the target at once, or leaves when the target
            // is null.
            dismissExitPopup()
            if (selectedTemplate != null) {
                _selectedTemplate.value = selectedTemplate
                if (_draftSaved.value) {
                    _draftSaved.value = false
                }
            } else {
                _navigateBack.value = JournalEntryExitModel(true, false)
            }
        }
    }

    /**
     * Same switch as in requestExit, but without looking for unsaved input.
     */
    fun setTemplate(selectedTemplate: JournalTemplates?) {
        if (selectedTemplate == _selectedTemplate.value) return
        dismissExitPopup()
        if (selectedTemplate != null) {
            _selectedTemplate.value = selectedTemplate
            if (_draftSaved.value) {
                _draftSaved.value = false
            }
        } else {
            _navigateBack.value = JournalEntryExitModel(true, false)
        }
    }

    /**
     * Only opening the picker is logged; closing it just hides the dialog.
     */
    fun onDateChangeOpen(open: Boolean) {
        _showDatePicker.value = open
        if (open) {
            AnalyticsHelper.logEvent(
                "journal_date_change_open",
                Bundle().apply {
                    putString("entry_id", existingEntry?.entryId ?: "fresh_entry")
                    putString("template", "thought_journal")
                },
            )
        }
    }

    /**
     * Only logs; it adds nothing. limit_reached is true from 8 pictures on: 8 gives true, 7 gives
     * false.
     */
    fun onImageAddClick(
        step: Int?,
        currentCount: Int,
    ) {
        AnalyticsHelper.logEvent(
            "journal_image_add_click",
            Bundle().apply {
                putString("template", _selectedTemplate.value.value)
                step?.let { putInt("step", it) }
                putBoolean("limit_reached", currentCount >= 8)
            },
        )
    }

    // Refreshes the image counters of one screen, or of all screens when null
    fun updateItemCounts(screen: JournalScreen?) {
        // Keeps the same screen-to-list mapping as imageListFor, so each count matches the list it
        // belongs to.
        when (screen) {
            null -> {
                _situationImageSize.intValue = _journalSituationImages.size
                _describeImageSize.intValue = _journalDescribeImages.size
                _questionImageSize.intValue = _journalQuestionImages.size
                _basicImageSize.intValue = _journalBasicImages.size
            }
            JournalScreen.JournalThoughtEntryScreen1 -> _situationImageSize.intValue = _journalSituationImages.size
            JournalScreen.JournalThoughtEntryScreen3 -> _describeImageSize.intValue = _journalDescribeImages.size
            JournalScreen.JournalQuestionEntryScreen -> _questionImageSize.intValue = _journalQuestionImages.size
            else -> _basicImageSize.intValue = _journalBasicImages.size
        }
    }

    /** The regular entry's text, as the text handlers edit it. */
    val textState get() = _basicDescriptionText

    /** The question entry's answer, whose length the question screen counts. */
    val entryTextValue get() = _basicQuestionText

    /** Whether the date picker dialog is up. */
    val isDialogVisible get() = _showDatePicker

    /** Position of the selected template among the journal templates. */
    val templateIndex: IntState = object : IntState {
        // The when in screenForTemplate covers exactly three templates, so this is 0, 1 or 2. It
        // reads snapshot state, so the read is tracked.
        override val intValue: Int get() = _selectedTemplate.value.ordinal
    }

    /** The entry's current step, as the pages of the entry flow count it. */
    val pageIndex: IntState = object : IntState {
        // stepIndex is a plain field, so a change reaches a reader only when that reader next
        // reads this value.
        override val intValue: Int get() = stepIndex
    }

    /** Moves to [step] of the template at [index] among the journal templates. */
    fun setTemplate(step: Int, index: Int) {
        setCurrentStep(step)
        // An index outside the templates throws IndexOutOfBoundsException.
        setTemplate(JournalTemplates.entries[index])
    }

    /** Shows [page] of the entry, switching to [target] first when one is given. */
    fun navigateToPage(target: JournalTemplates?, page: Int) {
        // setTemplate switches here without asking about unsaved input, and leaves the step alone;
        // the step is set afterwards.
        if (target != null) setTemplate(target)
        setCurrentStep(page)
    }

    /**
     * Leaves the entry (or switches to [target]): with [force] at once, otherwise asking first
     * when there is unsaved input.
     */
    fun finishEntry(target: JournalTemplates?, force: Boolean) {
        // With force, a null target leaves the entry at once. Without force, the back source is
        // logged as "screen_back".
        if (force) setTemplate(target) else requestExit(target, "screen_back")
    }

    /** Marks whether an image was added; a null [url] means none is pending. */
    fun updateImage(url: String?, added: Boolean) {
        // True only when added is set and a url is given; for example updateImage(null, true)
        // stores false.
        imageAddedState.value = added && url != null
    }

    /** The route the entry flow returns to when it ends: the journal listing. */
    fun startRoute(): Any = app.journal.routes.JournalListingRoute
}
