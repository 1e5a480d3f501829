/*
 * Fills nine fixed %minus_...% tokens in a string with constructor-supplied values, usable
 * wherever a String-to-Any function is expected.
 */
package app.ui.listeners2

class PlaceholderReplacer(
    @JvmField val minusZero: String?,
    @JvmField val minusOne: String?,
    @JvmField val minusTwo: String?,
    @JvmField val minusThree: String?,
    @JvmField val minusFour: String?,
    @JvmField val minusFive: String?,
    @JvmField val minusSix: String?,
    @JvmField val minusSeven: String?,
    @JvmField val minusEight: String?
) : Function1<String, Any> {

    override fun invoke(str: String): Any {
        var replaced = str
        // Each replace runs on the previous result, so inserted text containing a later token is
        // also replaced; a null value throws via !! even when its token is absent.
        replaced = replaced.replace("%minus_zero%", minusZero!!)
        replaced = replaced.replace("%minus_one%", minusOne!!)
        replaced = replaced.replace("%minus_two%", minusTwo!!)
        replaced = replaced.replace("%minus_three%", minusThree!!)
        replaced = replaced.replace("%minus_four%", minusFour!!)
        replaced = replaced.replace("%minus_five%", minusFive!!)
        replaced = replaced.replace("%minus_six%", minusSix!!)
        replaced = replaced.replace("%minus_seven%", minusSeven!!)
        return replaced.replace("%minus_eight%", minusEight!!)
    }
}
