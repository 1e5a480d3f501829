/*
 * Calls DigitsOnlyFilter directly and captures the value it hands to its callback. Digit mode
 * strips other characters and moves the cursor to the end, while any-text mode forwards the input
 * as is.
 */
package app.login.ui2

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DigitsOnlyFilterTest {
    /**
     * DigitsOnlyFilter returns a function that takes the new value; out!! fails the test if the
     * callback was never called.
     */
    private fun filtered(input: TextFieldValue, acceptAnyText: Boolean): TextFieldValue {
        var out: TextFieldValue? = null
        DigitsOnlyFilter({ out = it }, acceptAnyText)(input)
        return out!!
    }

    @Test
    fun digitModeKeepsDigitsAndPutsTheCursorAtTheEnd() {
        // From "+1 (555)" with the cursor at 2, four digits remain, so the cursor lands at 4
        // rather than staying at its old position.
        val out = filtered(TextFieldValue("+1 (555)", TextRange(2)), acceptAnyText = false)
        assertEquals("1555", out.text)
        assertEquals(TextRange(4), out.selection)
    }

    @Test
    fun anyTextModeForwardsTheValueUnchanged() {
        val input = TextFieldValue("ab 12", TextRange(1))
        assertEquals(input, filtered(input, acceptAnyText = true))
    }
}
