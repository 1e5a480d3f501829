/*
 * Formats one bundle entry as tag plus bracketed key and value, printing null values as null.
 */
package app.core

internal class BundleExtraLog(private val tag: String, private val key: String, private val value: Any?) :
    Function0<String> {
    override fun invoke(): String {
        return "$tag [ $key = $value ]"
    }
}
