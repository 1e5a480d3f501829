/*
 * Holds the state behind the journal screens. At creation it loads three entry templates from raw
 * resources. It streams the signed-in user's filtered entry list from the repository into a
 * single-use LiveData event, and it turns an opened entry's loosely typed data map into a
 * per-template summary for the detail screen. Saves and deletes run through the repository on the
 * IO dispatcher, and deletes report progress through saveStatus. A successful delete resets the
 * listing state and writes the filter state flow, which the running list flow watches in order to
 * reload.
 */
package app.journal.viewmodel2

import android.app.Application
import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.journal.ImageUploadModel
import app.journal.JournalEntrySummaryModel
import app.journal.JournalThoughtDataModel
import app.journal.UploadStatus
import app.library.JournalTemplates
import app.library.OperationResult
import app.library.UploadQueue
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.gson.Gson
import com.dorrino.b2b.R
import com.dorrino.b2b.components.journal.model.JournalBasicModel
import com.dorrino.b2b.components.journal.model.JournalListState
import com.dorrino.b2b.components.journal.model.JournalModel
import com.dorrino.b2b.components.journal.model.JournalQuestionModel
import com.dorrino.b2b.components.journal.model.JournalThoughtModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.fromHTML
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.widgets.QuicksandTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import app.dashboard.course.CalendarUtils
import app.journal.JournalEntrySummaryModel.JournalQuestionSummaryModel
import app.journal.JournalEntrySummaryModel.JournalRegularSummaryModel
import app.journal.JournalEntrySummaryModel.JournalThoughtSummaryModel
import app.journal2.JournalLearnMoreState
import app.journal2.JournalListingRepository
import app.journal2.JournalRepository

class JournalViewModel(
    private val repository : JournalRepository,
    application: Application
) : AndroidViewModel(application) {
    val logTag = LogHelper.makeLogTag("JournalViewModel")

    internal var hasPendingChange = false

    /**
     * Assigned by the coroutine started in the second init block, so reading any of the three
     * templates before that coroutine finishes throws UninitializedPropertyAccessException.
     */
    internal lateinit var basicTemplate : JournalBasicModel
    internal lateinit var questionTemplate : JournalQuestionModel
    internal lateinit var thoughtTemplate : JournalThoughtModel

    /**
     * The entry last passed to mapEntryToState; setViewMode clears it back to null.
     */
    var currentEntry : JournalModel? = null
    var selectedEntry : JournalModel? = null
    var isSaving: Boolean = false
    var isRefreshing: Boolean = false

    /**
     * Passed as a flow to repository.journalListFlow. resetList writes -1 to it to ask for a
     * reload, and since a StateFlow ignores a value equal to its current one, a second write of -1
     * emits nothing.
     */
    private val _filterState  = MutableStateFlow(0)
    val filterState get() = _filterState
    private val _isBusy = MutableLiveData(false)
    val isBusy: LiveData<Boolean> get() = _isBusy
    val selectedFilter = MutableLiveData("all")

    private val _journalListEvent = MutableLiveData<SingleUseEvent<List<JournalModel>>>()
    /** One event a delivered page of entries; the list screen takes each page once. */
    val journalListEvent: LiveData<SingleUseEvent<List<JournalModel>>> get() = _journalListEvent


    private val _saveStatus = MutableLiveData<OperationResult?>()
    val saveStatus: MutableLiveData<OperationResult?> get() = _saveStatus

    private val _disposables = CalendarUtils()

    init {
        UploadQueue()
    }


    val selectedTypes = MutableLiveData<List<String>>(emptyList())
    val searchQuery = MutableLiveData("")

    var viewMode = JournalTemplates.REGULAR
        private set

    /**
     * Both lazies are built on first access with the application context, so they outlive any
     * single screen.
     */
    val filterList by lazy {
        JournalLearnMoreState(getApplication<Application>())
    }
    val listState by lazy {
        JournalListingRepository(getApplication<Application>())
    }

    /**
     * Compose state for the opened entry's summary. Only mapEntryToState fills it, and setViewMode
     * resets it to null.
     */
    val _entryState = mutableStateOf<JournalEntrySummaryModel?>(null)

    init {
        viewModelScope.launch(Dispatchers.Default) {
            // The three templates load concurrently on the Default dispatcher. Each one reads its
            // raw resource fully, parses it with Gson, and falls back to a default-constructed
            // model if reading or parsing throws.
            listOf(
                async { basicTemplate = try { getApplication<Application>().resources.openRawResource(R.raw.template_journal_basic_test).bufferedReader().use { it.readText() }.let { Gson().fromJson(it, JournalBasicModel::class.java) } } catch (e: Exception) { JournalBasicModel() }},
                async { questionTemplate = try { getApplication<Application>().resources.openRawResource(R.raw.template_journal_question_test).bufferedReader().use { it.readText() }.let { Gson().fromJson(it, JournalQuestionModel::class.java) } } catch (e: Exception) { JournalQuestionModel() }},
                async { thoughtTemplate = try { getApplication<Application>().resources.openRawResource(R.raw.template_journal_thought_test).bufferedReader().use { it.readText() }.let { Gson().fromJson(it, JournalThoughtModel::class.java) } } catch (e: Exception) { JournalThoughtModel() } }
            ).awaitAll()
        }
    }

    fun fetchJournalList(){
        // Without a signed-in user nothing happens, and the listing state is left as it was.
        val userId = FirebaseAuth.getInstance().currentUser?.uid ?: return
        listState.setJournalListState(JournalListState.LOADING)

        // The collect call suspends for as long as the repository flow keeps emitting, so this
        // coroutine lives until viewModelScope is cancelled. Each emission first goes out as a
        // SingleUseEvent, then goes to JournalListUpdate on the main thread.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    // 1. Get the flow from repository
                    val flow = repository.journalListFlow(userId, _filterState, selectedTypes, searchQuery)

                    // 2. Collect it
                    flow.collect { filteredList ->
                        // 3. Publish the list
                        _journalListEvent.postValue(SingleUseEvent(filteredList))

                        viewModelScope.launch(Dispatchers.Main) {
                            JournalListUpdate(this@JournalViewModel, filteredList)
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from building or collecting the flow ends the collection; it
                    // is logged and the list state is not changed here.
                    LogHelper.e(logTag, e)
                }
            }
        }
    }

    /**
     * LOADING does nothing. SUCCESS reloads the list and clears the selected entry. FAILURE only
     * clears the selection. deleteEntry calls this from the IO dispatcher.
     */
    internal fun handleSaveStatus(status: OperationResult) {
        when (status) {
            OperationResult.LOADING -> {
            }
            OperationResult.SUCCESS -> {
                resetList()
                listState.selectedEntryState.value = null
            }
            OperationResult.FAILURE -> listState.selectedEntryState.value = null
        }
    }

    /**
     * Clears the cached pages and returns to page 0 before the reload signal, so the pages that
     * follow are appended to an empty list.
     */
    fun resetList(){
        listState.setJournalListState(JournalListState.LOADING)
        listState.journalEntries.clear()
        listState.pageIndex = 0

        // Signal the list flow to reload
        _filterState.value = -1
    }

    /**
     * Builds the type strings from every checked writing-space filter, then adds at most one
     * status: the first checked one, singularised and lowercased. For example, checking YOUR
     * WRITING SPACE and DAILY PROMPTS with FAVOURITES gives free_text_journal, question,
     * favourite; DRAFTS gives draft; a blank status adds nothing.
     */
    fun getSelectedFilters(): Array<String> {
        val activeTypes = listState.writingSpaceFilters
            .filter { it.isChecked }
            .map { titleToFilterType(it.name) }

        val activeStatus = listState.statusFilters.firstOrNull { it.isChecked }?.name.orEmpty()
            .let { if (it in listOf("FAVOURITES", "DRAFTS")) it.removeSuffix("s") else it }
            .takeIf { it.isNotBlank() }
            ?.lowercase()

        val result = (activeTypes + listOfNotNull(activeStatus)).toTypedArray()
        return result
    }

    /** The listing screen's names for the template choice, the reload and the list state. */
    fun selectTemplate(mode: JournalTemplates) = setViewMode(mode)

    /**
     * reloadEntries, updateFilteredEntries and refreshJournal all just call resetList.
     */
    fun reloadEntries() = resetList()

    val listingState get() = listState

    /** The entry opened, as its summary; null while none is loaded. */
    val entryState get() = _entryState

    /**
     * selectTemplate, setTemplate and setSelectedTemplate all go through setViewMode.
     */
    fun setTemplate(mode: JournalTemplates) = setViewMode(mode)

    fun setSelectedTemplate(mode: JournalTemplates) = setViewMode(mode)

    /**
     * Returns the same lazy listState object as listingState.
     */
    @JvmName("listStateValue") fun getListState() = listState

    /** Reloads the list with the filters and search as they are now. */
    fun updateFilteredEntries() = resetList()

    fun refreshJournal() = resetList()

    /** How an entry's date is shown on its detail screen. */
    val dateFormatter = java.text.SimpleDateFormat("dd MMM yyyy, hh:mm a", java.util.Locale.ENGLISH)

    /**
     * Clearing the current entry and its summary keeps the previous entry's content from being
     * shown under the new template.
     */
    fun setViewMode(mode: JournalTemplates) {
        viewMode = mode
        currentEntry = null
        _entryState.value = null
    }

    /**
     * Fire-and-forget: no status is posted and the list is not reloaded after the save.
     */
    fun updateEntry(entry: JournalModel) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                repository.saveEntry(entry)
            }
        }
    }

    /**
     * Without a document id the method posts FAILURE and clears the selection at once, with no
     * repository call.
     */
    fun deleteEntry(model: JournalModel) {
        val id = model.firestoreDocumentId
            ?: run {
                _saveStatus.postValue(OperationResult.FAILURE)
                return handleSaveStatus(OperationResult.FAILURE)
            }

        _saveStatus.postValue(OperationResult.LOADING)

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    // Success here means only what repository.entryExists returns for the id.
                    val success = repository.entryExists(id)
                    _saveStatus.postValue(if(success) OperationResult.SUCCESS else OperationResult.FAILURE)

                    // Image references are gathered and deleted whether or not success is true. If
                    // getReferenceFromUrl throws for a URL it cannot resolve, the catch logs the
                    // exception, handleSaveStatus is not reached, and saveStatus keeps whatever
                    // value it last held.
                    val storageRefs = model.collectImageReferences()

                    if (storageRefs.isNotEmpty()) {
                        repository.deleteImages(storageRefs)
                    }
                    handleSaveStatus(if (success) OperationResult.SUCCESS else OperationResult.FAILURE)
                } catch (e: Exception) {
                    LogHelper.e(logTag, e)
                }
            }
        }
    }


    /**
     * Reads fixed keys from entry.data for each templateType: j0_0 for regular, j1_0 for question,
     * and j2_0 through j2_3 for thought. Any other templateType sets currentEntry but leaves the
     * summary unchanged.
     */
    fun mapEntryToState(entry: JournalModel) {
        currentEntry = entry

        val title: String
        var body: String
        val images: List<ImageUploadModel>
        val finalImages: List<ImageUploadModel>
        
        if (entry.templateType == "regular") {
            // Each text field is parsed as HTML, made plain, and cut at its first newline, so
            // "Walk\nthen rest" becomes "Walk"; a missing or non-string value becomes "".
            title = (entry.data?.get("j0_0_text_1") as? String)?.fromHTML()?.toString()?.substringBefore("\n").getString()
            body  = (entry.data?.get("j0_0_text_2") as? String)?.fromHTML()?.toString()?.substringBefore("\n").getString()
            // Only list items that are maps with a String "image" value are kept. Each becomes an
            // already-uploaded ImageUploadModel with full progress, named by extractImageName.
            images = (entry.data?.get("j0_0_images") as? List<*>)?.mapNotNull { (it as? HashMap<*, *>)?.get("image") as? String }?.map { ImageUploadModel(extractImageName(it), null, 1f, UploadStatus.SUCCESSFUL, it) }.getList()
            _entryState.value = JournalRegularSummaryModel(entry.id, entry.createdOn, entry.isFavourite, entry.userEnteredDate, title, body, images, entry.firestoreDocumentId)
            
        } else if (entry.templateType == "question") {
            title  = (entry.data?.get("j1_0_text_1") as? String)?.fromHTML()?.toString()?.substringBefore("\n").getString()
            body   = (entry.data?.get("j1_0_text_2") as? String)?.fromHTML()?.toString()?.substringBefore("\n").getString()
            images = (entry.data?.get("j1_0_images") as? List<*>)?.mapNotNull { (it as? HashMap<*, *>)?.get("image") as? String }?.map { ImageUploadModel(extractImageName(it), null, 1f, UploadStatus.SUCCESSFUL, it) }.getList()
            _entryState.value = JournalQuestionSummaryModel(entry.id, entry.createdOn, entry.isFavourite, entry.userEnteredDate, title, body, images, entry.firestoreDocumentId)
            
        } else if (entry.templateType == "thought") {
            title = (entry.data?.get("j2_0_text_2") as? String)?.fromHTML()?.toString()?.substringBefore("\n").getString()
            images = (entry.data?.get("j2_0_images") as? List<*>)?.mapNotNull { (it as? HashMap<*, *>)?.get("image") as? String }?.map { ImageUploadModel(extractImageName(it), null, 1f, UploadStatus.SUCCESSFUL, it) }.getList()
            // Emotions keep only the String items; anything else in the list is dropped.
            val emotions = (entry.data?.get("j2_1_list") as? List<*>)?.mapNotNull { it as? String }.getList()
            body = (entry.data?.get("j2_2_text_2") as? String)?.fromHTML()?.toString()?.substringBefore("\n").getString()
            finalImages = (entry.data?.get("j2_2_images") as? List<*>)?.mapNotNull { (it as? HashMap<*, *>)?.get("image") as? String }?.map { ImageUploadModel(extractImageName(it), null, 1f, UploadStatus.SUCCESSFUL, it) }.getList()
            // A feeling item with no String id or title is skipped. An id not in the table below
            // still gets the anxious drawable, so it is shown rather than lost.
            val feelingsAndEmotions : List<JournalThoughtDataModel> = (entry.data?.get("j2_3_list") as? List<*>)?.mapNotNull { item ->
                val map = item as? HashMap<*, *> ?: return@mapNotNull null
                val id = map["id"] as? String ?: return@mapNotNull null
                val title = map["title"] as? String ?: return@mapNotNull null
                JournalThoughtDataModel(id, when(id){
                    "101" -> R.drawable.thought_emoji_anxious
                    "102" -> R.drawable.thought_emoji_avoidance
                    "103" -> R.drawable.thought_emoji_catastrophic
                    "104" -> R.drawable.thought_emoji_detached
                    "105" -> R.drawable.thought_emoji_lonely
                    "106" -> R.drawable.thought_emoji_rejected
                    "107" -> R.drawable.thought_emoji_tired
                    "108" -> R.drawable.thought_emoji_mind_reading
                    "109" -> R.drawable.thought_emoji_perfectionism
                    "110" -> R.drawable.thought_emoji_reward
                    "111" -> R.drawable.thought_emoji_scattered
                    "112" -> R.drawable.thought_emoji_sad
                    "113" -> R.drawable.thought_emoji_trapped
                    "114" -> R.drawable.thought_emoji_vulnerable
                    else -> R.drawable.thought_emoji_anxious
                }, title, emptyList(), false, false)
            }.getList()
            
            _entryState.value = JournalThoughtSummaryModel(entry.id, entry.createdOn, entry.isFavourite, entry.userEnteredDate, title, images, emotions, body, finalImages, feelingsAndEmotions, entry.firestoreDocumentId)
        }
    }

    /**
     * Only builds and fills the dialog's text; showing it and wiring its buttons is up to the
     * caller. The calls are null-safe, so a layout without one of these views still gets a dialog.
     */
    fun createDeleteDialog(context: Context): Dialog{
        val dialog = UiUtils.getStyledDialog(R.layout.dialog_delete, context, R.style.DialogTheme)
        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation

        with(dialog){
            findViewById<QuicksandTextView>(R.id.title)?.text = context.getString(R.string.delete_journal_entry_title)
            findViewById<QuicksandTextView>(R.id.description)?.visibility = View.GONE
            findViewById<QuicksandTextView>(R.id.list)?.text = context.getString(R.string.delete_journal_entry_desc)
            findViewById<QuicksandTextView>(R.id.ms_deleting)?.text = context.getString(R.string.delete_journal_confirmation_message)
        }
        return dialog
    }


    //region Content map helpers
    private fun <T> List<T>?.getList(): List<T> = this ?: emptyList()

    /**
     * Turns anything that is not a String, null included, into "".
     */
    internal fun Any?.getString(): String = this as? String ?: ""

    /**
     * Returns the part from "journalImage_" up to the first ".png", so "a/journalImage_7.png"
     * gives "journalImage_7". If either marker is absent, the whole URL is returned.
     */
    private fun extractImageName(url: String): String {
        val startIndex = url.indexOf("journalImage_")
        if (startIndex == -1) return url
        val endIndex = url.indexOf(".png")
        return if (endIndex == -1) url else url.substring(startIndex, endIndex)
    }

    /**
     * Any templateType other than regular or question is treated as a thought entry, and both of
     * its image lists are combined. Blank URLs are skipped before asking Firebase Storage for a
     * reference.
     */
    internal fun JournalModel.collectImageReferences(): List<StorageReference> {
        return when (templateType) {
            "regular" -> (data?.get("j0_0_images") as? List<*>)?.mapNotNull { item ->
                val url = (item as? HashMap<*, *>)?.get("image") as? String
                url?.takeIf { it.isNotBlank() }?.let { FirebaseStorage.getInstance().getReferenceFromUrl(it) }
            }.getList()
            "question" -> (data?.get("j1_0_images") as? List<*>)?.mapNotNull { item ->
                val url = (item as? HashMap<*, *>)?.get("image") as? String
                url?.takeIf { it.isNotBlank() }?.let { FirebaseStorage.getInstance().getReferenceFromUrl(it) }
            }.getList()
            else -> {
                listOf(
                    (data?.get("j2_0_images") as? List<*>)?.mapNotNull { item ->
                        val url = (item as? HashMap<*, *>)?.get("image") as? String
                        url?.takeIf { it.isNotBlank() }?.let { FirebaseStorage.getInstance().getReferenceFromUrl(it) }
                    }.getList(),
                    (data?.get("j2_2_images") as? List<*>)?.mapNotNull { item ->
                        val url = (item as? HashMap<*, *>)?.get("image") as? String
                        url?.takeIf { it.isNotBlank() }?.let { FirebaseStorage.getInstance().getReferenceFromUrl(it) }
                    }.getList()
                ).flatten()
            }
        }
    }
    //endregion

    fun titleToFilterType(title: String): String = when (title) {
        "YOUR WRITING SPACE" -> "free_text_journal"
        "DAILY PROMPTS"      -> "question"
        else                 -> "thought_journal"
    }

    /**
     * Maps the same section titles as titleToFilterType above, but into the templateType values
     * stored on entries rather than the filter strings used for queries. Any unmatched title maps
     * to thought in both functions.
     */
    fun titleToTemplateType(title: String): String = when (title) {
        "YOUR WRITING SPACE" -> "regular"
        "DAILY PROMPTS"      -> "question"
        else                 -> "thought"
    }

    /** The calendar helper the entry summary screen formats its dates with. */
    val disposables: CalendarUtils get() = _disposables

    /** Set when the entry shown was opened from the list (an existing entry, not a new one). */
    var openedExistingEntry: Boolean = false

    /**
     * When true, the journal screen's header sheet stays as it is after an entry screen returns;
     * otherwise it collapses. Nothing sets it yet.
     */
    var keepSheetExpanded: Boolean = false
}
