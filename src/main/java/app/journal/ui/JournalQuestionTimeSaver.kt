/*
 * Saves today's time in seconds under the key journal_question_time.
 */
package app.journal.ui

import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.Utils

fun JournalQuestionTimeSaver() = ApplicationPersistence.getInstance().setLongValue("journal_question_time", Utils.getTodayTimeInSeconds())
