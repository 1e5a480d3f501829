/*
 * Prepares a journal entry screen in a fixed order. It builds feeling chip groups and
 * thinking-style cards from journalThoughtModel, then hands them to the view model on the main
 * dispatcher. After that it either restores a saved entry by its template or picks the day's
 * prompt question. The option lists must be loaded before the restore, because the
 * thought-template restore finds saved selections by searching situationImages and describeImages.
 * All state read and written lives in the view model, and the question rotation also reads and
 * writes application preferences.
 */
package app.journal.viewmodel

import app.journal.ChipItem
import app.journal.JournalChipParentModel
import app.journal.JournalEntrySummaryModel.JournalQuestionSummaryModel
import app.journal.JournalEntrySummaryModel.JournalRegularSummaryModel
import app.journal.JournalEntrySummaryModel.JournalThoughtSummaryModel
import app.journal.JournalThoughtDataModel
import app.library.JournalTemplates
import androidx.compose.ui.text.input.TextFieldValue
import com.dorrino.b2b.R
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.fromHTML
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class JournalEntryInitCoroutine(private val viewModel: JournalEntryViewModel) {

    suspend fun run() {
        val thoughtModel = viewModel.journalThoughtModel
        // The HTML description is turned into plain text and each newline-separated line is
        // appended to uploadedImageIds.
        viewModel.uploadedImageIds.addAll(thoughtModel.identifyThinkingStyle.description.fromHTML().toString().split("\n"))
        val feelingItems = arrayListOf<JournalChipParentModel>()
        // Each feelings group becomes a collapsed, unselected parent whose chips all start
        // unselected.
        thoughtModel.acknowledge.feelingsList.forEach { itFeelingsList ->
            feelingItems.add(JournalChipParentModel(itFeelingsList.title, false, false, itFeelingsList.feelings.map { ChipItem(it.feeling, false) }.toCollection(arrayListOf())))
        }
        // The feeling groups are appended on the main dispatcher and are in place before any
        // restore below searches them.
        withContext(Dispatchers.Main){ LoadFeelingsCoroutine(viewModel, feelingItems).run() }

        val thinkingStyleItems = arrayListOf<JournalThoughtDataModel>()
        // Known ids map to dedicated drawables. Any id outside that set falls back to
        // ic_overgeneralization.
        thoughtModel.identifyThinkingStyle.thinkingList.forEach { itThinkingList ->
            val thinkingStyleImage = when (itThinkingList.id) {
                "102" -> R.drawable.ic_think_style_mind_reading
                "103" -> R.drawable.ic_think_style_jumping_to_conclusion
                "104" -> R.drawable.ic_think_style_false_beliefs
                "105" -> R.drawable.ic_think_style_negative_emotions
                "106" -> R.drawable.ic_think_style_catastrophizing
                "107" -> R.drawable.ic_think_style_emotional_reasoning
                "108" -> R.drawable.ic_think_style_overgeneralization
                "109" -> R.drawable.ic_think_style_living_by_rules
                "110" -> R.drawable.ic_think_style_disregarding_positive
                "111" -> R.drawable.ic_think_style_labeling
                "112" -> R.drawable.ic_think_style_personalization
                "113" -> R.drawable.ic_think_style_allornothing
                "114" -> R.drawable.ic_think_style_tunnel_vision
                else -> R.drawable.ic_overgeneralization
            }
            thinkingStyleItems.add(
                JournalThoughtDataModel(
                    id = itThinkingList.id,
                    imageResource = thinkingStyleImage,
                    title = itThinkingList.title,
                    descriptionList = itThinkingList.description.fromHTML().toString().split("\n"),
                    isExpanded = false,
                    isSelected = false
                )
            )
        }
        // The thinking styles are also loaded on the main dispatcher, ahead of the describeImages
        // lookups in the restore.
        withContext(Dispatchers.Main){ LoadThinkingStylesCoroutine(viewModel, thinkingStyleItems).run() }

        val journalEntry = viewModel.journalEntry
        if (journalEntry != null) {
            // The resume fields are copied before the template dispatch, so they are set even when
            // the cast below fails or the type matches no branch.
            viewModel.resumeEntryId = journalEntry.entryId
            viewModel.resumeEntryTimestamp = journalEntry.entryCreatedOn
            viewModel.resumeEntryFav = journalEntry.entryIsFavourite
            when (journalEntry.entryType) {
                JournalTemplates.REGULAR -> {
                    // A safe cast: a summary of the wrong class leaves data null and restores
                    // nothing for this template.
                    val data = journalEntry as? JournalRegularSummaryModel ?: null
                    data?.let {
                        viewModel.thoughtTitleState.value = TextFieldValue(text = it.headerText)
                        viewModel.thoughtFieldState.value = TextFieldValue(text = it.bodyText)
                        viewModel.thoughtImages.addAll(it.imageList)
                        viewModel.updateItemCounts(null)
                    }
                }
                JournalTemplates.TODAYS_QUESTION -> {
                    val data = journalEntry as? JournalQuestionSummaryModel ?: null
                    data?.let {
                        viewModel.questionTitleState.value = TextFieldValue(text = it.headerText)
                        viewModel.questionFieldState.value = TextFieldValue(text = it.bodyText)
                        viewModel.questionImages.addAll(it.imageList)
                        viewModel.updateItemCounts(null)
                    }
                }
                JournalTemplates.NOTE_YOUR_THOUGHTS -> {
                    val data = journalEntry as? JournalThoughtSummaryModel ?: null
                    data?.let {
                        viewModel.situationFieldState.value = TextFieldValue(text = it.item1Body)
                        viewModel.basicImages.addAll(it.item1ImageList)
                        // Each saved chip label is looked up across all groups, and the first
                        // group containing it wins. For a label at chip 3 of group 1, that chip
                        // becomes selected and group 1 is marked expanded and selected. Labels
                        // found in no group are dropped.
                        it.item2ChipList.forEach { itItem2ChipList ->
                            var itemIndex = -1
                            var chipIndex = -1
                            for (index in viewModel.situationImages.indices) {
                                val chipIndexTemp = viewModel.situationImages[index].chipList.indexOfFirst { it1 -> it1.label == itItem2ChipList }
                                if (chipIndexTemp != -1) {
                                    itemIndex = index
                                    chipIndex = chipIndexTemp
                                    break
                                }
                            }
                            if (itemIndex != -1 && chipIndex != -1) {
                                // This writes into the existing group's chipList in place. The
                                // copy on the next line shares that same list, because data-class
                                // copy is shallow.
                                viewModel.situationImages[itemIndex].chipList[chipIndex] = ChipItem(
                                    itItem2ChipList, true
                                )
                                viewModel.situationImages[itemIndex] = viewModel.situationImages[itemIndex].copy(isExpanded = true, isSelected = true)
                            }
                        }
                        viewModel.describeFieldState.value = TextFieldValue(text = it.item3Body)
                        viewModel.describeImageList.addAll(it.item3ImageList)
                        // Saved thinking styles are matched by id and only marked selected, not
                        // expanded. Unknown ids are skipped.
                        it.item4List.forEach { itItem4List ->
                            val thinkingStyleIndex = viewModel.describeImages.indexOfFirst { it1 -> it1.id == itItem4List.id }
                            if (thinkingStyleIndex != -1) {
                                viewModel.describeImages[thinkingStyleIndex] = viewModel.describeImages[thinkingStyleIndex].copy(
                                    isSelected = true
                                )
                            }
                        }
                        viewModel.updateItemCounts(null)
                    }

                }
            }
        } else {
            // With no saved entry, a question is chosen by rotating through
            // dailyQuestionModel.questions, using stored positions.
            viewModel.let {
                val appPrefs = ApplicationPersistence.getInstance()
                val journalQuestionTime = appPrefs.getLongValue("journal_question_time")
                val journalQuestionPosition =
                    appPrefs.getIntValue("journal_question_position", -1)
                val journalQuestionTodayPosition =
                    appPrefs.getIntValue("journal_question_today_position", -1)
                val dailyQuestionModel = viewModel.journalQuestionModel
                // A stored time of 0 takes the first branch: it writes today position 0 and leaves
                // pendingQuestionPosition at whatever the view model already holds.
                if (journalQuestionTime == 0L || journalQuestionTime == Utils.getTodayTimeInSeconds()) {
                    if (journalQuestionTime == 0L) {
                        appPrefs.setIntValue("journal_question_today_position", 0)
                    } else { //same day
                        // On the same day, a today position ahead of the last used one is kept.
                        // Otherwise the last position advances by one and wraps. With 5 questions,
                        // a last position of 4 and a today position of 2, the result is 0.
                        val newPosition = if (journalQuestionTodayPosition > journalQuestionPosition) journalQuestionTodayPosition else {
                            if (journalQuestionPosition < dailyQuestionModel.questions.size - 1) journalQuestionPosition + 1 else 0
                        }
                        viewModel.pendingQuestionPosition = newPosition
                    }
                } else { //new day
                    // On a new day, the today position advances and wraps: with 5 questions, 4
                    // becomes 0 and -1 becomes 0. Only this branch persists the result.
                    val newPosition = if (journalQuestionTodayPosition < dailyQuestionModel.questions.size - 1) journalQuestionTodayPosition + 1 else 0
                    viewModel.pendingQuestionPosition = newPosition
                    appPrefs.setIntValue("journal_question_today_position", newPosition)
                }


                // The index comes from pendingQuestionPosition, so an empty questions list makes
                // this lookup throw.
                val question = dailyQuestionModel.questions[viewModel.pendingQuestionPosition].question
                viewModel.questionTitleState.value = TextFieldValue(text = question)
            }
        }
    }
}
