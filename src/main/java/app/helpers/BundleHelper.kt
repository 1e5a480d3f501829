package app.helpers

import android.app.Activity
import android.os.Bundle
import app.library.JournalTemplates
import com.dorrino.b2b.components.journal.model.JournalModel

/** Small helpers for the extras and analytics bundles the screens build. */
object BundleHelper {

    /** Puts the analytics name of [entry]'s template under [key]. */
    @JvmStatic
    fun putTemplateType(entry: JournalModel, templates: JournalTemplates.Companion, bundle: Bundle, key: String) {
        bundle.putString(key, templates.analyticsName(entry.templateType))
    }

    /** Whether [activity] was opened with the string extra [key] equal to [value]. */
    @JvmStatic
    fun hasStringExtra(activity: Activity, key: String, value: String): Boolean =
        activity.intent?.getStringExtra(key) == value

    /** A bundle of string values from alternating keys and values ("variant", "variant_b", ...). */
    @JvmStatic
    fun bundleOf(vararg keysAndValues: String): Bundle = Bundle().apply {
        var i = 0
        while (i + 1 < keysAndValues.size) {
            putString(keysAndValues[i], keysAndValues[i + 1])
            i += 2
        }
    }

    /** Puts the analytics name of [entry]'s template, as [lookup] gives it, under [key]. */
    @JvmStatic
    fun putTemplate(entry: JournalModel, lookup: JournalTemplates.JournalTemplateType, bundle: Bundle, key: String) {
        bundle.putString(key, lookup.getTemplateType(entry.templateType))
    }

    /** [putTemplateType], under the name the journal screens call it by. */
    @JvmStatic
    fun putTemplate(entry: JournalModel, templates: JournalTemplates.Companion, bundle: Bundle, key: String) {
        putTemplateType(entry, templates, bundle, key)
    }

    /** [hasStringExtra], under the names the template screens call it by. */
    @JvmStatic
    fun isExtraEqual(activity: Activity, key: String, value: String): Boolean = hasStringExtra(activity, key, value)

    @JvmStatic
    fun hasIntentExtra(activity: Activity, key: String, value: String): Boolean = hasStringExtra(activity, key, value)

    @JvmStatic
    fun matches(activity: Activity, key: String, value: String): Boolean = hasStringExtra(activity, key, value)

    /** [bundleOf], under the name the goal screens call it by. */
    @JvmStatic
    fun of(vararg keysAndValues: String): Bundle = bundleOf(*keysAndValues)
}
