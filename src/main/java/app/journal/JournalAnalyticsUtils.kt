package app.journal

import android.os.Bundle
import app.library.JournalTemplates
import com.dorrino.b2b.components.journal.model.JournalModel

/** Fields journal analytics events share. */
object JournalAnalyticsUtils {
    /** Puts under [key] the analytics name of [model]'s template, taken as [provider] says. */
    fun putTemplate(model: JournalModel, provider: JournalTemplateProvider, bundle: Bundle, key: String) {
        when (provider) {
            JournalTemplateProvider.DEFAULT ->
                bundle.putString(key, JournalTemplates.JournalTemplateType.toKey(model.templateType))
        }
    }
}
