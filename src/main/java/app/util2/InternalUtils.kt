package app.util2

import Ei.g_2
import Ej.w_2
import K0.n_2
import M0.P_2
import Y9.k_2
import Yi.f_2
import android.content.res.Resources
import android.text.Spanned
import android.view.inputmethod.ExtractedText
import androidx.compose.runtime.Composable
import app.pin.ForgotPinContent
import androidx.compose.ui.text.input.TextFieldValue as D_2
import bj.l_2
import com.dorrino.b2b.components.lock.activity.ViewModelInitInvoker
import com.dorrino.b2b.components.lock.activity.ViewModelSyncInvoker
import g2.r_2
import java.text.BreakIterator
import java.util.AbstractCollection
import java.util.TreeSet
import java.util.logging.Level
import java.util.logging.Logger
import l1.h_2
import o2.u_2
import o2.v_2
import org.json.JSONArray
import org.json.JSONObject
import zi.d_2
import zi.e0_2
import zi.e_2

class InternalUtils : k_2 {

    override fun h(): Any = TreeSet<Any>()

    companion object {

        @JvmStatic
        fun createPadding(value: Float): r_2 =
            v_2(toDimension(value), toDimension(0f), toDimension(0f), toDimension(0f), 9)

        @JvmStatic
        fun collectOverrides(
            name: f_2,
            fromSupertypes: Collection<*>,
            fromCurrent: Collection<*>?,
            classDescriptor: e_2,
            reporter: lj.r_2,
            overridingUtil: l_2,
            static: Boolean,
        ): LinkedHashSet<Any?> {
            val result = LinkedHashSet<Any?>()
            overridingUtil.h(
                name, fromSupertypes, fromCurrent, classDescriptor,
                Ji.a_2(reporter, result, static),
            )
            return result
        }

        @JvmStatic
        fun collectOverridesNonStatic(
            name: f_2,
            fromSupertypes: AbstractCollection<*>,
            fromCurrent: Collection<*>?,
            classDescriptor: e_2,
            reporter: lj.r_2,
            overridingUtil: l_2,
        ): LinkedHashSet<Any?> =
            collectOverrides(name, fromSupertypes, fromCurrent, classDescriptor, reporter, overridingUtil, static = false)

        @JvmStatic
        fun collectOverridesStatic(
            name: f_2,
            fromSupertypes: Collection<*>,
            fromCurrent: AbstractCollection<*>?,
            classDescriptor: Mi.k_2,
            reporter: g_2,
            overridingUtil: l_2,
        ): LinkedHashSet<Any?> =
            collectOverrides(name, fromSupertypes, fromCurrent, classDescriptor, reporter, overridingUtil, static = true)

        @JvmStatic
        fun throwIllegalArgument(message: String) {
            throw IllegalArgumentException(message)
        }

        @JvmStatic
        fun JSONArray.jsonArrayToElement(): Tj.c_2 {
            val list = ArrayList<Any>()
            for (i in 0 until length()) {
                val value = get(i)
                when {
                    value is JSONObject -> list.add(value.jsonObjectToElement())
                    value is JSONArray -> list.add(value.jsonArrayToElement())
                    value == JSONObject.NULL -> list.add(Tj.r_2)
                    else -> list.add(Tj.j_2.a(value.toString()))
                }
            }
            return Tj.c_2(list)
        }

        @JvmStatic
        fun JSONObject.jsonObjectToElement(): Tj.t_2 {
            val map = LinkedHashMap<String, Any>()
            for (key in keys()) {
                val value = get(key)
                when {
                    value is JSONObject -> map[key] = value.jsonObjectToElement()
                    value is JSONArray -> map[key] = value.jsonArrayToElement()
                    value == JSONObject.NULL -> map[key] = Tj.r_2
                    else -> map[key] = Tj.j_2.a(value.toString())
                }
            }
            return Tj.t_2(map)
        }

        @JvmStatic
        fun toDimension(value: Float): u_2 = u_2(value, 2)

        @JvmStatic
        fun ClassLoader?.loadClassOrNull(fqName: String): Class<*>? =
            try {
                // Passing false loads the class without running its static initialiser.
                Class.forName(fqName, false, this)
            } catch (e: ClassNotFoundException) {
                null
            }

        // Packs the raw bits of the first float into the high half and the second into the low half.
        @JvmStatic
        fun packTwoFloats(first: Float, second: Float): Long {
            val high = first.toRawBits().toLong()
            // Masking the low half stops sign extension of a negative second float from
            // overwriting the high bits; e.g. (1f, -1f) gives 0x3F800000BF800000.
            return (second.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
        }

        @Composable
        @JvmStatic
        fun showLockContent(lockViewModel: ViewModelInitInvoker, lockScreenViewModel: ViewModelSyncInvoker) {
            h_2.a(lockScreenViewModel) {
                ForgotPinContent(lockScreenViewModel, lockViewModel)
            }
        }

        @JvmStatic
        fun getAlignmentLinePosition(wrapper: P_2, line: K0.a_2): Int {
            // Int.MIN_VALUE is returned when the child reports no position for the line.
            var measuredLine = Int.MIN_VALUE
            val child = wrapper.z0()
            if (child == null) {
                w_2.K("Child of $wrapper cannot be null when calculating alignment line")
            }
            if (!wrapper.H0().h().containsKey(line)) {
                val pos = child.w0(line)
                if (pos != Int.MIN_VALUE) {
                    // The flags are set only around U0 and cleared right after, so they apply to
                    // that one call.
                    child.g = true
                    wrapper.h = true
                    wrapper.U0()
                    child.g = false
                    wrapper.h = false
                    // An n_2 line takes the low 32 bits of the child's packed K0 value, any other
                    // line takes the high 32 bits, and adds it to the child's reported position.
                    measuredLine = pos + if (line is n_2) (child.K0() and 0xFFFFFFFFL).toInt() else (child.K0() shr 32).toInt()
                }
            } else {
                // A line already present in H0's map is returned directly, or Int.MIN_VALUE when
                // its stored value is null.
                return wrapper.H0().h().get(line) as Int? ?: Int.MIN_VALUE
            }
            return measuredLine
        }

        // Runs the update, then every collected clean-up; the first failure is rethrown with later ones suppressed.
        @JvmStatic
        suspend fun runWithCleanUps(items: List<*>, api: T1.P_2) {
            val cleanUps = ArrayList<suspend () -> Unit>()
            // Cleanups are collected into the list by the update itself; all of them still run
            // when an earlier one throws.
            api.a(T1.g_2(items, cleanUps, null))
            var failure: Throwable? = null
            for (cleanUp in cleanUps) {
                try {
                    cleanUp()
                } catch (exception: Throwable) {
                    val first = failure
                    if (first == null) {
                        failure = exception
                    } else {
                        first.addSuppressed(exception)
                    }
                }
            }
            // Only the first cleanup failure propagates, carrying later ones as suppressed.
            failure?.let { throw it }
        }

        @JvmStatic
        fun sumDimensionsInDp(dimenRes: List<Int>, resources: Resources): Float {
            var total = 0f
            for (id in dimenRes) {
                // getDimension returns pixels, so dividing by density turns each into dp before
                // summing; an empty list gives 0.
                total += resources.getDimension(id) / resources.displayMetrics.density
            }
            return total
        }

        @JvmStatic
        fun D_2.toExtractedText(): ExtractedText {
            val extractedText = ExtractedText()
            val annotatedString = this.a_5.a
            extractedText.text = annotatedString
            extractedText.startOffset = 0
            extractedText.partialEndOffset = annotatedString.length
            // A partialStartOffset of -1 marks the whole text as replaced rather than a partial
            // change.
            extractedText.partialStartOffset = -1

            val selector = this.b_5
            extractedText.selectionStart = V0.E_2.e(selector)
            extractedText.selectionEnd = V0.E_2.d(selector)
            // Flag 1 is set only for text without a newline, and 0 is used for multi-line text.
            extractedText.flags = if (this.a_5.a.contains('\n')) 0 else 1
            return extractedText
        }

        @JvmStatic
        fun checkNotNullWithMessage(value: Any?, message: String) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        fun checkWindowArgs(size: Int, step: Int) {
            require(size > 0 && step > 0) {
                // The message names only size when the two values are equal.
                if (size == step) {
                    "size $size must be greater than zero."
                } else {
                    "Both size $size and step $step must be greater than zero."
                }
            }
        }

        @JvmStatic
        fun clamp(value: Int, min: Int, max: Int): Int {
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        @JvmStatic
        fun intsEqual(first: Int, second: Int): Boolean = first == second

        @JvmStatic
        fun nextCharacterBoundary(index: Int, text: String): Int {
            var boundary: Int? = null
            var emojiCompat: androidx.emoji2.text.c_2? = null
            if (androidx.emoji2.text.c_2.c()) {
                emojiCompat = androidx.emoji2.text.c_2.a()
                // The emoji path is used only while the loaded state b() is 1.
                if (emojiCompat.b() != 1) {
                    emojiCompat = null
                }
            }
            if (emojiCompat != null) {
                val processor = emojiCompat.e.b
                // An index outside the text skips the emoji lookup and falls back to
                // BreakIterator.
                val spanEnd = if (index >= 0 && index < text.length) {
                    val sequence: CharSequence = text
                    val spans = (sequence as? Spanned)?.getSpans(index, index + 1, a2.g_2::class.java)
                    if (spans != null && spans.isNotEmpty()) {
                        (sequence as Spanned).getSpanEnd(spans[0])
                    } else {
                        // Emoji processing is limited to 16 chars either side of the index, so a
                        // longer sequence may be split.
                        processor.c(
                            text, maxOf(0, index - 16), minOf(text.length, index + 16), Int.MAX_VALUE, true,
                            a2.f_2.c_2(index)
                        ).c
                    }
                } else {
                    -1
                }
                if (spanEnd != -1) {
                    boundary = spanEnd
                }
            }
            if (boundary != null) {
                return boundary
            }
            val characterInstance = BreakIterator.getCharacterInstance()
            characterInstance.setText(text)
            // BreakIterator.following returns BreakIterator.DONE when no boundary lies after the
            // index.
            return characterInstance.following(index)
        }

        @JvmStatic
        fun previousCharacterBoundary(index: Int, text: String): Int {
            var boundary: Int? = null
            var emojiCompat: androidx.emoji2.text.c_2? = null
            if (androidx.emoji2.text.c_2.c()) {
                emojiCompat = androidx.emoji2.text.c_2.a()
                if (emojiCompat.b() != 1) {
                    emojiCompat = null
                }
            }
            if (emojiCompat != null) {
                // Looks at the character before the index, so index 0 also examines position 0.
                val previous = maxOf(0, index - 1)
                val processor = emojiCompat.e.b
                val spanStart = if (previous >= 0 && previous < text.length) {
                    val sequence: CharSequence = text
                    val spans = (sequence as? Spanned)?.getSpans(previous, previous + 1, a2.g_2::class.java)
                    if (spans != null && spans.isNotEmpty()) {
                        (sequence as Spanned).getSpanStart(spans[0])
                    } else {
                        processor.c(
                            text, maxOf(0, previous - 16), minOf(text.length, previous + 16), Int.MAX_VALUE, true,
                            a2.f_2.c_2(previous)
                        ).b
                    }
                } else {
                    -1
                }
                if (spanStart != -1) {
                    boundary = spanStart
                }
            }
            if (boundary != null) {
                return boundary
            }
            val characterInstance = BreakIterator.getCharacterInstance()
            characterInstance.setText(text)
            // BreakIterator.preceding returns BreakIterator.DONE (-1) when no boundary lies before
            // the index.
            return characterInstance.preceding(index)
        }

        @JvmStatic
        fun findPropertyByName(name: f_2, found: e_2): e0_2? {
            val descriptors: Collection<d_2> = found.z()
            // More or fewer than one descriptor returns null without searching.
            val singleDescriptor = if (descriptors.size == 1) descriptors.iterator().next() else return null
            return singleDescriptor.i().find {
                it.name.equals(name)
            }
        }

        @JvmStatic
        fun ui.f_2.itemCount(): Int = a().size

        @JvmStatic
        fun readComposerKey(composer: androidx.compose.runtime.Composer): Int = composer.E()

        @JvmStatic
        fun invalidApplier() {
            throw IllegalStateException("Invalid applier")
        }

        // True when neither packed float has an all-ones exponent, i.e. both halves are finite.
        @JvmStatic
        fun isPackedFinite(packed: Long): Boolean {
            // Masks each half to its 8 exponent bits and XORs with the mask, so a half becomes
            // zero exactly when its exponent is all ones (Inf or NaN).
            val exponents = packed and 0x7f8000007f800000L xor 0x7f8000007f800000L
            // Classic per-lane zero test: subtracting 1 from each 32-bit half sets that half's top
            // bit only when the half was zero, so the result is zero only if neither half is zero.
            return (exponents.inv() and (exponents - 4294967297L) and 0x8000000080000000UL.toLong()) == 0L
        }

        @JvmStatic
        fun String?.isNullOrEmpty(): Boolean {
            // reads the field, which initializes its class
            h8.i_2.a
            return this == null || isEmpty()
        }

        // Ignores both sign bits before comparing with one fixed packed pair; isUnspecified is its
        // exact negation.
        @JvmStatic
        fun isSpecified(packed: Long): Boolean = (packed and 0x7fffffff7fffffffL) != 9205357640488583168L

        @JvmStatic
        fun isUnspecified(packed: Long): Boolean = (packed and 0x7fffffff7fffffffL) == 9205357640488583168L

        @JvmStatic
        fun lenientFormat(template: String?, vararg args: Any?): String {
            // A null template turns into the text "null".
            val format = template.toString()
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            var argIndex = 0
            // Arguments are replaced with strings in the caller's array, and a throwing toString
            // is logged and shown as "<class@hash threw Exception>".
            for (i in values.indices) {
                val arg = values[i]
                values[i] = if (arg == null) {
                    "null"
                } else {
                    try {
                        arg.toString()
                    } catch (e: Exception) {
                        val description = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                        Logger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for $description", e)
                        "<" + description + " threw " + e.javaClass.name + ">"
                    }
                }
            }
            // Capacity guesses 16 characters per argument.
            val builder = StringBuilder(values.size * 16 + format.length)
            var start = 0
            // Each "%s" takes the next argument; leftover arguments are appended as " [a, b]", and
            // leftover "%s" stay literal. E.g. ("%s-%s", 1) gives "1-%s", and ("x", 1, 2) gives "x
            // [1, 2]".
            while (argIndex < values.size) {
                val placeholder = format.indexOf("%s", start)
                if (placeholder == -1) {
                    break
                }
                builder.append(format, start, placeholder)
                builder.append(values[argIndex])
                start = placeholder + 2
                argIndex++
            }
            builder.append(format, start, format.length)
            if (argIndex < values.size) {
                builder.append(" [")
                builder.append(values[argIndex])
                for (i in argIndex + 1 until values.size) {
                    builder.append(", ")
                    builder.append(values[i])
                }
                builder.append(']')
            }
            return builder.toString()
        }

        @JvmStatic
        fun LinkedHashMap<String, androidx.navigation.NavArgument?>.filterUnmarkedKeys(predicate: (String) -> Boolean): ArrayList<String> {
            val unmarked = LinkedHashMap<String, androidx.navigation.NavArgument?>()
            for ((key, value) in this) {
                val flag = value?.b
                // Both flag reads use !!, so a null value in the map throws here; keys keep their
                // insertion order.
                if (!flag!! && !value!!.c) {
                    unmarked[key] = value
                }
            }
            val keys = ArrayList<String>()
            for (key in unmarked.keys) {
                if (predicate(key)) {
                    keys.add(key)
                }
            }
            return keys
        }

        @JvmStatic
        fun r_2.padAll(all: Float): r_2 {
            val dimension = toDimension(all)
            return d(v_2(dimension, dimension, dimension, dimension, 9))
        }

        @JvmStatic
        fun r_2.padSymmetric(horizontal: Float, vertical: Float): r_2 =
            d(v_2(toDimension(horizontal), toDimension(vertical), toDimension(horizontal), toDimension(vertical), 9))

        /** The template with each %s replaced by the next value; values left over are appended in brackets. */
        @JvmStatic
        fun formatLenient(template: String?, vararg args: Any?): String =
            com.google.common.base.Strings.lenientFormat(template, *args)
    }
}
