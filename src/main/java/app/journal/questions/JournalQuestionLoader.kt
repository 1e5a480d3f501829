package app.journal.questions

import com.dorrino.b2b.R

// Picks the raw template that holds the journal's questions; state 0 is the basic template,
// 1 the question template and 2 the thought template.
class JournalQuestionLoader {
    var state = 0

    fun getResourceId(): Int = when (state) {
        1 -> R.raw.template_journal_question_test
        2 -> R.raw.template_journal_thought_test
        else -> R.raw.template_journal_basic_test
    }
}
