// This file uses non-public classes of Glance (PaddingModifier, PaddingDimension).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.util2

import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.HorizontalAlignmentLine
import androidx.compose.ui.node.LookaheadCapablePlaceable
import android.content.res.Resources
import android.text.Spanned
import android.view.inputmethod.ExtractedText
import androidx.compose.runtime.Composable
import app.pin.ForgotPinContent
import androidx.compose.ui.text.input.TextFieldValue
import com.dorrino.b2b.components.lock.activity.ViewModelInitInvoker
import com.dorrino.b2b.components.lock.activity.ViewModelSyncInvoker
import androidx.datastore.core.DataMigration
import androidx.datastore.core.InitializerApi
import androidx.glance.GlanceModifier
import java.text.BreakIterator
import java.util.AbstractCollection
import java.util.TreeSet
import java.util.logging.Level
import java.util.logging.Logger
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.unit.dp
import androidx.glance.layout.PaddingDimension
import androidx.glance.layout.PaddingModifier
import org.json.JSONArray
import org.json.JSONObject
import com.google.gson.internal.ObjectConstructor
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.RuntimeErrorReporter
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.NonReportingOverrideStrategy
import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ErrorReporter

/**
 * Each construct() call returns a new empty TreeSet with natural ordering, so anything added to it
 * must be mutually Comparable or the add throws ClassCastException.
 */
class InternalUtils : ObjectConstructor<Any> {

    override fun construct(): Any = TreeSet<Any>()

    companion object {

        // Pads only the start side by value dp, with top, end and bottom at zero. The modifier is
        // returned on its own, unlike padAll and padSymmetric, which chain onto a receiver.
        @JvmStatic
        fun createPadding(value: Float): GlanceModifier =
            PaddingModifier(start = toDimension(value), top = toDimension(0f), end = toDimension(0f), bottom = toDimension(0f))

        // Runs OverridingUtil over one name's members, taken from the supertypes and from the
        // class itself, and returns the fake overrides it produces. They come back in the order
        // produced, without duplicates. Both collections are cast unchecked, so fromCurrent must
        // not be null, because the cast throws on null. The static flag changes only which members
        // get their overridden descriptors recorded.
        @JvmStatic
        fun collectOverrides(
            name: Name,
            fromSupertypes: Collection<*>,
            fromCurrent: Collection<*>?,
            classDescriptor: ClassDescriptor,
            reporter: ErrorReporter,
            overridingUtil: OverridingUtil,
            static: Boolean,
        ): LinkedHashSet<Any?> {
            val result = LinkedHashSet<Any?>()
            overridingUtil.generateOverridesInFunctionGroup(
                name, fromSupertypes as Collection<CallableMemberDescriptor>,
                fromCurrent as Collection<CallableMemberDescriptor>, classDescriptor,
                // kotlin-reflect's anonymous DescriptorResolverUtils$1 (resolveOverrides' strategy), written out
                object : NonReportingOverrideStrategy() {
                    override fun addFakeOverride(fakeOverride: CallableMemberDescriptor) {
                        // A fake override whose visibility can't be inferred is reported to the
                        // reporter before it is collected; nothing else is ever added to result.
                        OverridingUtil.resolveUnknownVisibilityForMember(fakeOverride) { reporter.reportCannotInferVisibility(it) }
                        result.add(fakeOverride)
                    }

                    // Conflicts between a supertype member and a declared one are ignored rather
                    // than reported.
                    override fun conflict(fromSuper: CallableMemberDescriptor, fromCurrent: CallableMemberDescriptor) {}

                    override fun setOverriddenDescriptors(member: CallableMemberDescriptor, overridden: Collection<CallableMemberDescriptor>) {
                        // In static mode, members declared in the class keep no overridden
                        // descriptors and only fake overrides get them; in non-static mode every
                        // member goes on to the default handling.
                        if (static && member.kind != CallableMemberDescriptor.Kind.FAKE_OVERRIDE) return
                        super.setOverriddenDescriptors(member, overridden)
                    }
                },
            )
            return result
        }

        // Same as collectOverrides with static false; only the parameter types are narrower.
        @JvmStatic
        fun collectOverridesNonStatic(
            name: Name,
            fromSupertypes: AbstractCollection<*>,
            fromCurrent: Collection<*>?,
            classDescriptor: ClassDescriptor,
            reporter: ErrorReporter,
            overridingUtil: OverridingUtil,
        ): LinkedHashSet<Any?> =
            collectOverrides(name, fromSupertypes, fromCurrent, classDescriptor, reporter, overridingUtil, static = false)

        // Static variant, for a LazyJavaClassDescriptor reported through a RuntimeErrorReporter.
        @JvmStatic
        fun collectOverridesStatic(
            name: Name,
            fromSupertypes: Collection<*>,
            fromCurrent: AbstractCollection<*>?,
            classDescriptor: LazyJavaClassDescriptor,
            reporter: RuntimeErrorReporter,
            overridingUtil: OverridingUtil,
        ): LinkedHashSet<Any?> =
            collectOverrides(name, fromSupertypes, fromCurrent, classDescriptor, reporter, overridingUtil, static = true)

        // Always throws, so a call never returns normally despite the Unit return type.
        @JvmStatic
        fun throwIllegalArgument(message: String) {
            throw IllegalArgumentException(message)
        }

        // Converts an org.json array into a kotlinx.serialization JsonArray, recursing into nested
        // arrays and objects. JSONObject.NULL becomes JsonNull, and every other value becomes a
        // string primitive of its toString(). So 42 and true come out as the strings "42" and
        // "true", not as number or boolean literals.
        @JvmStatic
        fun JSONArray.jsonArrayToElement(): JsonArray {
            val list = ArrayList<JsonElement>()
            for (i in 0 until length()) {
                val value = get(i)
                when {
                    value is JSONObject -> list.add(value.jsonObjectToElement())
                    value is JSONArray -> list.add(value.jsonArrayToElement())
                    value == JSONObject.NULL -> list.add(JsonNull)
                    else -> list.add(JsonPrimitive(value.toString()))
                }
            }
            return JsonArray(list)
        }

        @JvmStatic
        fun JSONObject.jsonObjectToElement(): JsonObject {
            val map = LinkedHashMap<String, JsonElement>()
            for (key in keys()) {
                val value = get(key)
                when {
                    value is JSONObject -> map[key] = value.jsonObjectToElement()
                    value is JSONArray -> map[key] = value.jsonArrayToElement()
                    value == JSONObject.NULL -> map[key] = JsonNull
                    else -> map[key] = JsonPrimitive(value.toString())
                }
            }
            return JsonObject(map)
        }

        @JvmStatic
        internal fun toDimension(value: Float): PaddingDimension = PaddingDimension(dp = value.dp)

        @JvmStatic
        fun ClassLoader?.loadClassOrNull(fqName: String): Class<*>? =
            try {
                Class.forName(fqName, false, this)
            } catch (e: ClassNotFoundException) {
                null
            }

        // Packs the raw bits of the first float into the high half and the second into the low half.
        @JvmStatic
        fun packTwoFloats(first: Float, second: Float): Long {
            val high = first.toRawBits().toLong()
            // The mask is needed because toLong() sign-extends: without it, a negative second
            // value such as -2f (raw 0xC0000000) would fill the high half with ones. For example,
            // 1f and 2f give 0x3F80000040000000.
            return (second.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
        }

        @Composable
        @JvmStatic
        fun showLockContent(lockViewModel: ViewModelInitInvoker, lockScreenViewModel: ViewModelSyncInvoker) {
            // lockScreenViewModel is passed as the dialog's dismiss callback, so dismissing the
            // dialog invokes it. The content builds a ForgotPinContent from both models and
            // invokes it directly as its body.
            Dialog(lockScreenViewModel) {
                ForgotPinContent(lockScreenViewModel, lockViewModel)()
            }
        }

        // Returns the line's position in the wrapper's coordinates, or Int.MIN_VALUE when neither
        // the wrapper's own measure result nor the child provides it. A missing child throws
        // IllegalStateException before anything else.
        @JvmStatic
        internal fun getAlignmentLinePosition(wrapper: LookaheadCapablePlaceable, line: AlignmentLine): Int {
            // Int.MIN_VALUE means no line and stays the result when the child doesn't report the
            // line either.
            var measuredLine = Int.MIN_VALUE
            val child = wrapper.child
            if (child == null) {
                throw IllegalStateException("Child of $wrapper cannot be null when calculating alignment line")
            }
            if (!wrapper.measureResult.alignmentLines.containsKey(line)) {
                // Only a line the wrapper doesn't report itself is derived from the child. For
                // example, a child reporting 10 for a horizontal line while sitting at y 5 gives
                // 15.
                val pos = child[line]
                if (pos != Int.MIN_VALUE) {
                    // The flags are set only around replace() and cleared right after, so they apply to
                    // that one call.
                    child.isShallowPlacing = true
                    wrapper.isPlacingForAlignment = true
                    // replace() runs before child.position is read below, so the offset added is
                    // the child's position from this placement.
                    wrapper.replace()
                    child.isShallowPlacing = false
                    wrapper.isPlacingForAlignment = false
                    // A horizontal line takes the low 32 bits (y) of the child's packed position, any other
                    // line takes the high 32 bits, and adds it to the child's reported position.
                    measuredLine = pos + if (line is HorizontalAlignmentLine) (child.position.packedValue and 0xFFFFFFFFL).toInt() else (child.position.packedValue shr 32).toInt()
                }
            } else {
                // A line already present in the measure result's map is returned directly, or Int.MIN_VALUE when
                // its stored value is null.
                return wrapper.measureResult.alignmentLines.get(line) as Int? ?: Int.MIN_VALUE
            }
            return measuredLine
        }

        // Runs the update, then every collected clean-up; the first failure is rethrown with later ones suppressed.
        @JvmStatic
        internal suspend fun runWithCleanUps(items: List<*>, api: InitializerApi<Any?>) {
            // Clean-ups are gathered inside the transform and run only after updateData returns,
            // in migration order; if updateData throws, none of them run.
            val cleanUps = ArrayList<suspend () -> Unit>()
            api.updateData { startingData ->
                // Each migration that applies to the data so far migrates it and leaves its
                // clean-up behind.
                @Suppress("UNCHECKED_CAST")
                (items as List<DataMigration<Any?>>).fold(startingData) { data, migration ->
                    if (migration.shouldMigrate(data)) {
                        cleanUps.add { migration.cleanUp() }
                        // Each migration sees the data produced by the ones before it, and the
                        // fold's final value becomes the new data. With no items, the data passes
                        // through unchanged.
                        migration.migrate(data)
                    } else {
                        data
                    }
                }
            }
            var failure: Throwable? = null
            // Every clean-up runs even after one fails. If the second throws A and the third
            // throws B, all three run and A is rethrown with B attached as suppressed.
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
            failure?.let { throw it }
        }

        // Converts each dimension resource from pixels back to dp by dividing by the display
        // density, then sums them. A 16dp resource at density 2.0 reads as 32px and adds 16. An
        // empty list gives 0.
        @JvmStatic
        fun sumDimensionsInDp(dimenRes: List<Int>, resources: Resources): Float {
            var total = 0f
            for (id in dimenRes) {
                total += resources.getDimension(id) / resources.displayMetrics.density
            }
            return total
        }

        // Reports the whole text from offset 0 along with the selection. min and max keep
        // selectionStart no greater than selectionEnd even for a backwards selection. flags is 1
        // only when the text has no newline, and 0 otherwise.
        @JvmStatic
        fun TextFieldValue.toExtractedText(): ExtractedText {
            val extractedText = ExtractedText()
            val annotatedString = this.annotatedString.text
            extractedText.text = annotatedString
            extractedText.startOffset = 0
            extractedText.partialEndOffset = annotatedString.length
            // A partialStartOffset of -1 marks this as a full-text report rather than a partial
            // change.
            extractedText.partialStartOffset = -1

            val selector = this.selection
            extractedText.selectionStart = selector.min
            extractedText.selectionEnd = selector.max
            extractedText.flags = if (this.annotatedString.text.contains('\n')) 0 else 1
            return extractedText
        }

        @JvmStatic
        fun checkNotNullWithMessage(value: Any?, message: String) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        // The message is built only when the check fails. When size equals step, both are the same
        // bad value, so it is named once: 0 and 0 give "size 0 must be greater than zero.", while
        // 3 and 0 name both values.
        @JvmStatic
        fun checkWindowArgs(size: Int, step: Int) {
            require(size > 0 && step > 0) {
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

        // Returns the boundary after index. That is the end of an emoji when a loaded EmojiCompat
        // finds one there, otherwise BreakIterator's next character boundary. BreakIterator
        // returns -1 (DONE) when index is the end of the text and throws IllegalArgumentException
        // when index lies outside it.
        @JvmStatic
        fun nextCharacterBoundary(index: Int, text: String): Int {
            var boundary: Int? = null
            var emojiCompat: androidx.emoji2.text.EmojiCompat? = null
            if (androidx.emoji2.text.EmojiCompat.isConfigured()) {
                emojiCompat = androidx.emoji2.text.EmojiCompat.get()
                // The emoji path is used only while the load state is 1 (loaded).
                if (emojiCompat.loadState != 1) {
                    emojiCompat = null
                }
            }
            if (emojiCompat != null) {
                // End of the emoji that covers the index (a span already set on the text, or one
                // found within 16 chars either side); -1 when there is none or the index is
                // outside the text.
                val spanEnd = emojiCompat.getEmojiEnd(text, index)
                if (spanEnd != -1) {
                    boundary = spanEnd
                }
            }
            if (boundary != null) {
                return boundary
            }
            // Reached when EmojiCompat isn't configured, hasn't finished loading, or found no
            // emoji at index.
            val characterInstance = BreakIterator.getCharacterInstance()
            characterInstance.setText(text)
            return characterInstance.following(index)
        }

        // Mirrors nextCharacterBoundary for the boundary before index; BreakIterator.preceding
        // returns -1 (DONE) at index 0.
        @JvmStatic
        fun previousCharacterBoundary(index: Int, text: String): Int {
            var boundary: Int? = null
            var emojiCompat: androidx.emoji2.text.EmojiCompat? = null
            if (androidx.emoji2.text.EmojiCompat.isConfigured()) {
                emojiCompat = androidx.emoji2.text.EmojiCompat.get()
                if (emojiCompat.loadState != 1) {
                    emojiCompat = null
                }
            }
            if (emojiCompat != null) {
                // The emoji is looked up at the character just before index, clamped to 0, so an
                // emoji ending exactly at index is found. For example, an emoji at 4..5 with index
                // 6 is looked up at 5 and returns 4.
                val previous = maxOf(0, index - 1)
                val spanStart = emojiCompat.getEmojiStart(text, previous)
                if (spanStart != -1) {
                    boundary = spanStart
                }
            }
            if (boundary != null) {
                return boundary
            }
            val characterInstance = BreakIterator.getCharacterInstance()
            characterInstance.setText(text)
            return characterInstance.preceding(index)
        }

        // Only a class with exactly one constructor is searched; with none or several, the result
        // is null. Otherwise it returns that constructor's first value parameter whose Name equals
        // name, or null if none does.
        @JvmStatic
        fun findPropertyByName(name: Name, found: ClassDescriptor): ValueParameterDescriptor? {
            val descriptors: Collection<ClassConstructorDescriptor> = found.constructors
            val singleDescriptor = if (descriptors.size == 1) descriptors.iterator().next() else return null
            return singleDescriptor.valueParameters.find {
                it.name.equals(name)
            }
        }

        @JvmStatic
        fun androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent<*>.itemCount(): Int = intervals.size

        @JvmStatic
        fun readComposerKey(composer: androidx.compose.runtime.Composer): Int = composer.compoundKeyHash

        // Always throws, like throwIllegalArgument.
        @JvmStatic
        fun invalidApplier() {
            throw IllegalStateException("Invalid applier")
        }

        // True when neither packed float has an all-ones exponent, i.e. both halves are finite.
        @JvmStatic
        fun isPackedFinite(packed: Long): Boolean {
            // Masking keeps each half's exponent bits, and the xor zeroes a half exactly when its
            // exponent is all ones, so the test reduces to whether either 32-bit half is zero.
            val exponents = packed and 0x7f8000007f800000L xor 0x7f8000007f800000L
            // 4294967297 is 0x100000001, one in each half. Subtracting it sets a half's top bit,
            // which ~exponents keeps, only when some half is zero. So a nonzero result means a NaN
            // or infinite half; for example, packTwoFloats(1f, Float.POSITIVE_INFINITY) gives
            // false.
            return (exponents.inv() and (exponents - 4294967297L) and 0x8000000080000000UL.toLong()) == 0L
        }

        @JvmStatic
        fun String?.isNullOrEmpty(): Boolean {
            // reads the field, which initializes its class
            Class.forName("com.google.common.base.Platform") // Guava's Platform (its private patternCompiler field was read)
            // Null and zero-length strings both give true, but only after Class.forName above has
            // loaded and initialized that class. If the class can't be found, the call throws
            // ClassNotFoundException instead of returning.
            return this == null || isEmpty()
        }

        // The mask clears each half's sign bit, so flipping either sign doesn't change the result;
        // isUnspecified is its exact negation.
        @JvmStatic
        fun isSpecified(packed: Long): Boolean = (packed and 0x7fffffff7fffffffL) != 9205357640488583168L

        @JvmStatic
        fun isUnspecified(packed: Long): Boolean = (packed and 0x7fffffff7fffffffL) == 9205357640488583168L

        // Replaces each %s in order with the next argument's string form and appends any leftovers
        // in brackets. "x=%s" with 1 and 2 gives "x=1 [2]", "%s and %s" with 1 gives "1 and %s",
        // and a null template is read as "null".
        @JvmStatic
        fun lenientFormat(template: String?, vararg args: Any?): String {
            val format = template.toString()
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            var argIndex = 0
            for (i in values.indices) {
                val arg = values[i]
                // The args array itself is overwritten with these strings, and null becomes
                // "null". An argument whose toString throws an Exception is logged at WARNING and
                // replaced by a marker naming its class, identity hash and the exception class.
                // Throwables that aren't Exceptions propagate.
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
            // The capacity allows 16 chars per argument plus the template, and the builder grows
            // past it as needed.
            val builder = StringBuilder(values.size * 16 + format.length)
            var start = 0
            // Stops at the first missing %s, so surplus arguments fall through to the bracketed
            // list below.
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

        // Keeps, in insertion order, the keys whose argument is neither nullable nor has a
        // default, then filters those by predicate. A null argument value makes flag!! throw
        // NullPointerException, so every value must be non-null.
        @JvmStatic
        fun LinkedHashMap<String, androidx.navigation.NavArgument?>.filterUnmarkedKeys(predicate: (String) -> Boolean): ArrayList<String> {
            val unmarked = LinkedHashMap<String, androidx.navigation.NavArgument?>()
            for ((key, value) in this) {
                val flag = value?.isNullable
                if (!flag!! && !value!!.isDefaultValuePresent) {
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

        // Applies the same dp padding to all four sides, added via then after whatever the
        // receiver already holds.
        @JvmStatic
        fun GlanceModifier.padAll(all: Float): GlanceModifier {
            val dimension = toDimension(all)
            return then(PaddingModifier(start = dimension, top = dimension, end = dimension, bottom = dimension))
        }

        // horizontal goes to start and end and vertical to top and bottom, chained after the
        // receiver like padAll.
        @JvmStatic
        fun GlanceModifier.padSymmetric(horizontal: Float, vertical: Float): GlanceModifier =
            then(PaddingModifier(start = toDimension(horizontal), top = toDimension(vertical), end = toDimension(horizontal), bottom = toDimension(vertical)))

        /** The template with each %s replaced by the next value; values left over are appended in brackets. */
        @JvmStatic
        fun formatLenient(template: String?, vararg args: Any?): String =
            com.google.common.base.Strings.lenientFormat(template, *args)
    }
}
