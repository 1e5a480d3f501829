/*
 * Builds the journal dashboard card and publishes it through cardFlow. getJournalCardData does the
 * work in one coroutine: it reads the saved first name and the current hour, and loads the
 * question set from a raw JSON resource once. It then either picks a daily prompt by rotating a
 * persisted position, or shows the saved last-entry date, falling back to fetching the latest
 * entry from the repository. The public visibility flags and questionText are set in that
 * coroutine just before the card model is emitted, so they match the most recently emitted card.
 */
package app.journal.viewmodel2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import app.journal.questions.JournalQuestionLoader
import app.journal.routes.ComponentFactory
import app.journal.routes.InitializerLambda
import app.journal2.JournalRepository
import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.R
import com.dorrino.b2b.components.journal.model.JournalDashboardCardModel
import com.dorrino.b2b.components.journal.model.JournalModel
import com.dorrino.b2b.components.journal.model.JournalQuestionModel
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.SessionManager
import com.dorrino.b2b.utils.Utils
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JournalEntryPointViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Chooses between the daily-prompt path and the last-entry path in getJournalCardData, so it
     * must be set before that call.
     */
    var showingLastEntry = false
    /**
     * Cached question set; it stays null until loadQuestions runs and is never reloaded
     * afterwards, even when parsing failed and an empty model was stored.
     */
    var questionModel: JournalQuestionModel? = null
    private val questionLoader by lazy(InitializerLambda(3))
    val latestEntry by lazy(ComponentFactory(2))
    var questionText = ""
    var questionVisible = false
    var entryVisible = false
    var showNewEntryPrompt = false


    /**
     * Starts with a default card so collectors of cardFlow receive a value before
     * getJournalCardData finishes.
     */
    private val _cardData = MutableStateFlow(JournalDashboardCardModel())
    val cardFlow: StateFlow<JournalDashboardCardModel> = _cardData.asStateFlow()

    /**
     * Maps the local hour to a card icon: 5–10 morning, 11–16 day, 17–22 evening, and 23 or 0–4
     * night. For example, 14:00 gives the day icon, which getJournalCardData also uses to choose
     * darker text colors.
     */
    private fun getTimeOfDayIcon(): Int {
        val hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        return if (hour in 5..10) R.drawable.ic_journal_card_morning_icon
        else if (hour in 11..16) R.drawable.ic_journal_card_day_icon
        else if (hour in 17..22) R.drawable.ic_journal_card_evening_icon
        else R.drawable.ic_journal_card_night_icon
    }

    fun loadQuestions() {
        if (questionModel == null) {
            (questionLoader as JournalQuestionLoader).state = 1
            // Any failure while opening or parsing the resource yields an empty model, which also
            // stops later calls from retrying.
            questionModel = try {
                val inputStream = getApplication<Application>().resources.openRawResource((questionLoader as JournalQuestionLoader).getResourceId())
                // use closes the reader, and with it the resource stream, once the whole text has
                // been read.
                val reader = inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
                Gson().fromJson(reader, JournalQuestionModel::class.java)
            } catch (exception: Exception) {
                JournalQuestionModel()
            }
        }
    }

    fun fetchLatestJournalEntry() {
        // Without a signed-in user nothing is fetched and latestEntry keeps its current value.
        val uid = FirebaseAuth.getInstance().currentUser?.uid ?: return
        val repo = JournalRepository()
        viewModelScope.launch {
            // The repository call runs on the IO dispatcher, which is why postValue is used rather
            // than setting the value directly.
            withContext(Dispatchers.IO) {
                val journalModel = repo.getLatestEntry(uid)
                // A null result leaves latestEntry unchanged.
                journalModel?.let {
                    @Suppress("UNCHECKED_CAST")
                    (latestEntry as MutableLiveData<JournalModel>).postValue(it)
                }
            }
        }
    }

    private fun getFirstName() = try {
        val name = SessionManager.getInstance().getStringValue("firstName")
        // A stored value that trims to the literal text "null" counts as no name; otherwise the
        // untrimmed value is returned.
        if (name.trim().toString() != "null") name else ""
    } catch (e: Exception) {
        ""
    }

    fun getJournalCardData() {
        viewModelScope.launch {
            val firstName = getFirstName()
            val timeOfDayIcon = getTimeOfDayIcon()
            val isDayTime = timeOfDayIcon == R.drawable.ic_journal_card_day_icon
            // Runs the resource read on the coroutine's own dispatcher, before the questions are
            // indexed below.
            loadQuestions()

            val questions = arrayListOf<String>()
            if (!showingLastEntry) {
                questionModel?.questions?.forEach {
                    questions.add(it.question)
                }

                val questionTime = ApplicationPersistence.getInstance().getLongValue("journal_question_time")
                val questionPosition = ApplicationPersistence.getInstance().getIntValue("journal_question_position", -1)
                val questionTodayPosition = ApplicationPersistence.getInstance().getIntValue("journal_question_today_position", -1)

                var qPosition: Int

                // Example with 5 questions: on a first run (no saved time), index 0 is stored as
                // today's position. On a later day with today's position 4, the index wraps to 0
                // and is stored. With today's position 1, it becomes 2.
                when {
                    // first time question
                    questionTime == 0L -> {
                        qPosition = 0
                        ApplicationPersistence.getInstance().setIntValue("journal_question_today_position", qPosition)
                    }
                    // resume today from old question position
                    questionTime != 0L && questionTime == Utils.todayTimeInSeconds -> {
                        qPosition = if (questionTodayPosition <= questionPosition) {
                            if (questionPosition < questions.size - 1) {
                                questionPosition + 1
                            } else {
                                0
                            }
                        } else {
                            questionTodayPosition
                        }
                    }
                    // next day question
                    else -> {
                        qPosition = if (questionTodayPosition < questions.size - 1) {
                            questionTodayPosition + 1
                        } else {
                            0
                        }
                        ApplicationPersistence.getInstance().setIntValue("journal_question_today_position", qPosition)
                    }
                }
                questionText = questions[qPosition]
                questionVisible = true
                entryVisible = true
                showNewEntryPrompt = false
            } else {
                val entryDate = ApplicationPersistence.getInstance().getStringValue("journal_last_entry_date")
                // With no saved date, the latest entry is requested in the background and the card
                // shows the new-entry prompt instead of text.
                if (entryDate.isBlank()) {
                    fetchLatestJournalEntry()
                    entryVisible = false
                    questionVisible = false
                    showNewEntryPrompt = true
                } else {
                    entryVisible = true
                    questionVisible = true
                    showNewEntryPrompt = false
                    questionText = entryDate
                }
            }

            // The day icon gets off-white text and a black call-to-action; every other icon uses
            // white. The plain greeting is used when the name is blank or "null". "View entry"
            // appears only when showing the last entry and an entry is visible.
            val cardModel = JournalDashboardCardModel(
                firstName = getApplication<Application>().getString(if (firstName.isBlank() || firstName == "null") R.string.card_say_hello else R.string.card_say_hello_firstName, firstName),
                cardImage = timeOfDayIcon, textColor = if (isDayTime) R.color.off_white
                else R.color.white, ctaTextColor = if (isDayTime) R.color.black
                else R.color.white, isLastEntryTextVisible = questionVisible, entryVisible, showNewEntryPrompt,
                lastEntryText =getApplication<Application>().getString(if (showingLastEntry) R.string.card_your_last_entry
                else R.string.card_daily_prompt),
                ctaText = getApplication<Application>().getString(if (showingLastEntry && entryVisible) R.string.view_entry
                else R.string.write_entry), questionText)
            // Assigning value emits to cardFlow collectors, and StateFlow skips the emission when
            // the new model equals the current one.
            _cardData.value = cardModel
        }
    }
}
