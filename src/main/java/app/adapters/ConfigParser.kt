/*
 * Implements eight unrelated library callback interfaces in one class. Each method casts or reads
 * only its own arguments, so one instance can serve any of these roles, and no method reads kind.
 * The main paths are a task continuation that turns a token result into its token string, and a
 * JSON reader that builds a rollout record with its required variant. The others are an ID3
 * frame-id filter and a text-selection adjustment that snaps the dragged handle and widens an
 * empty selection by one character break. Companion helpers cover hashing steps, string building,
 * list access and calendar clearing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.adapters

import android.util.JsonReader

import auth.TokenResult
import callbacks.RefUpdater
import androidx.compose.ui.graphics.colorspace.DoubleFunction

import com.facebook.internal.FeatureManager
import com.google.android.gms.internal.measurement.zzbk
import com.google.android.gms.internal.measurement.zzh
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.FirestoreRegistrar

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import crashreport.ReportJson
import com.google.android.exoplayer2.metadata.id3.Id3Decoder
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.analytics.AnalyticsListener
import rollouts.RolloutRecord
import rollouts.VariantInfo
import androidx.compose.foundation.text.selection.CrossStatus
import androidx.compose.foundation.text.selection.SelectionAdjustment
import androidx.compose.foundation.text.selection.updateSelectionBoundary
import androidx.compose.foundation.text.selection.SelectionLayout
import androidx.compose.foundation.text.selection.Selection
import androidx.compose.foundation.text.findFollowingBreak
import androidx.compose.foundation.text.findPrecedingBreak

import java.io.IOException
import java.util.Calendar

import kotlin.jvm.internal.Ref

class ConfigParser(val kind: Int) : ListenerSet.Event<Any>, Id3Decoder.FramePredicate,
    ReportJson.ObjectReader, SelectionAdjustment, ComponentFactory<Any>, FeatureManager.Callback,
    Continuation<Any?, Any?>, DoubleFunction {

    /**
     * Both secondary constructors ignore their arguments and only fix kind: 0 for this form and 1
     * for the two-argument form.
     */
    constructor(eventInfo: AnalyticsListener.EventTime) : this(0)

    constructor(eventInfo: AnalyticsListener.EventTime, value: Int) : this(1)

    /**
     * A successful task becomes an already completed task that holds the token string. A failed
     * one becomes a failed task with the same exception, so continuations chained after this one
     * see the original error.
     */
    override fun then(task: Task<Any?>): Any? {
        return if (task.isSuccessful) {
            Tasks.forResult((task.result as TokenResult).token())
        } else Tasks.forException<Any?>(task.exception!!)
    }

    /**
     * Reads one JSON object into a RolloutRecord. Keys may come in any order, unknown keys are
     * skipped with skipValue, and a repeated key overwrites the earlier value. The reader must sit
     * at the start of an object and is left just past its end.
     */
    @Throws(IOException::class)
    override fun read(reader: JsonReader): Any {
        val builder = RolloutRecord.Builder()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "parameterValue" -> {
                    val value = reader.nextString()
                    builder.parameterValue = value ?: throw NullPointerException("Null parameterValue")
                }
                "parameterKey" -> {
                    val value1 = reader.nextString()
                    builder.parameterKey = value1 ?: throw NullPointerException("Null parameterKey")
                }
                "templateVersion" -> {
                    val v1 = reader.nextLong()
                    builder.templateVersion = v1
                    // Bit 1 of setFlags marks templateVersion as supplied, apart from its value,
                    // which may itself be 0.
                    builder.setFlags = builder.setFlags or 1
                }
                "rolloutVariant" -> {
                    var rolloutId: String? = null
                    var variantId: String? = null
                    reader.beginObject()
                    while (reader.hasNext()) {
                        when (reader.nextName()) {
                            "rolloutId" -> {
                                rolloutId = reader.nextString()
                                    ?: throw NullPointerException("Null rolloutId")
                            }
                            "variantId" -> {
                                variantId = reader.nextString()
                                    ?: throw NullPointerException("Null variantId")
                            }
                            else -> reader.skipValue()
                        }
                    }
                    reader.endObject()
                    // Both ids are required. For example, an object with only variantId leaves sb
                    // as " rolloutId", and the whole read fails with IllegalStateException.
                    if (rolloutId != null && variantId != null) {
                        builder.variant = VariantInfo(rolloutId, variantId)
                    } else {
                        val sb = StringBuilder()
                        if (rolloutId == null) {
                            sb.append(" rolloutId")
                        }
                        if (variantId == null) {
                            sb.append(" variantId")
                        }
                        throw IllegalStateException(AnalyticsEvents.concat("Missing required properties:", sb))
                    }
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return builder.build()
    }

    // accepts COMM and MLLT frames
    override fun evaluate(v: Int, b1: Int, b2: Int, b3: Int, b4: Int): Boolean {
        // The frame id arrives as four byte values b1 to b4. The fourth byte is checked only when
        // v is not 2, so for version 2 a match on the first three bytes is enough.
        return (b1 == 67 && b2 == 79 && b3 == 77 && (b4 == 77 || v == 2)
            || b1 == 77 && b2 == 76 && b3 == 76 && (b4 == 84 || v == 2))
    }

    override fun create(lookup: ComponentContainer): Any {
        return FirestoreRegistrar.a(lookup)
    }

    /**
     * With no previous selection there is nothing to extend, so the choice falls to
     * SelectionAdjustment.Word.
     */
    override fun adjust(range: SelectionLayout): Selection {
        var hunk = range.previousSelection
        if (hunk == null) {
            hunk = SelectionAdjustment.Word.adjust(range)
        } else {
            val header1 = range.currentInfo
            val isAddedAtLeft = range.isStartHandle
            var oldHeader: Selection.AnchorInfo = hunk.end
            var startAnchor: Selection.AnchorInfo = hunk.start
            val snapped: Selection.AnchorInfo
            val endAnchor: Selection.AnchorInfo
            // Only the anchor of the dragged handle moves. In both branches oldHeader ends up
            // holding that handle's old anchor, so the check below asks whether the dragged side
            // really changed.
            if (isAddedAtLeft) {
                snapped = range.updateSelectionBoundary(header1, startAnchor)
                endAnchor = oldHeader
                oldHeader = startAnchor
                startAnchor = snapped
            } else {
                snapped = range.updateSelectionBoundary(header1, oldHeader)
                endAnchor = snapped
            }
            // If the dragged anchor did not change, the previous selection is returned as it was.
            // Otherwise handlesCrossed is true when the layout reports CROSSED, or COLLAPSED with
            // the start offset past the end offset.
            if (snapped != oldHeader) {
                val hasTrailingEol = range.crossStatus == CrossStatus.CROSSED ||
                    range.crossStatus == CrossStatus.COLLAPSED && startAnchor.offset > endAnchor.offset
                hunk = Selection(startAnchor, endAnchor, hasTrailingEol)
                var plusNewLine = false
                val charTiming = range.currentInfo
                val newRange = hunk.start
                val oldRange = hunk.end
                val isAppendingToEof: Boolean
                // isAppendingToEof is true when the new selection covers no character. That is the
                // case when both anchors are in one selectable at the same offset. It is also the
                // case when they are in different selectables, the later anchor is at offset 0 and
                // the earlier one is at an offset equal to the current text's length.
                if (newRange.selectableId == oldRange.selectableId) {
                    isAppendingToEof = newRange.offset == oldRange.offset
                } else {
                    val crossed = hunk.handlesCrossed
                    if ((if (crossed) newRange else oldRange).offset == 0) {
                        val end = if (crossed) oldRange else newRange
                        if (charTiming.inputText.length == end.offset) {
                            val handled = Ref.BooleanRef()
                            handled.element = true
                            RefUpdater(handled, 7)
                            isAppendingToEof = handled.element
                        } else {
                            isAppendingToEof = false
                        }
                    } else {
                        isAppendingToEof = false
                    }
                }
                if (isAppendingToEof) {
                    val oldText = charTiming.inputText
                    val previous = range.previousSelection
                    // An empty selection is widened by one character break on the side of the
                    // dragged handle. Nothing changes when there is no previous selection or the
                    // current text is empty. Each new anchor takes its direction from the bidi run
                    // at its new offset.
                    if (previous != null && oldText.isNotEmpty()) {
                        val text = charTiming.inputText
                        val oldTextLength = text.length
                        val atLeft = range.isStartHandle
                        val rawOffset = charTiming.rawStartHandleOffset
                        // At offset 0 the selection can only grow forward. A start handle moved to
                        // the following break then sits after the end, so handlesCrossed is true,
                        // while an end handle leaves it false.
                        if (rawOffset == 0) {
                            val newText = text.findFollowingBreak(0)
                            hunk = if (atLeft) {
                                hunk.copy(
                                    start = hunk.start.copy(direction = charTiming.textLayoutResult.getBidiRunDirection(newText), offset = newText),
                                    handlesCrossed = true
                                )
                            } else {
                                hunk.copy(
                                    end = hunk.end.copy(direction = charTiming.textLayoutResult.getBidiRunDirection(newText), offset = newText),
                                    handlesCrossed = false
                                )
                            }
                        } else if (rawOffset == oldTextLength) {
                            // At the end of the text the selection grows back to the preceding
                            // break. Here the end handle lands before the start, so handlesCrossed
                            // is true only for the end handle.
                            val newText = text.findPrecedingBreak(oldTextLength)
                            hunk = if (atLeft) {
                                hunk.copy(
                                    start = hunk.start.copy(direction = charTiming.textLayoutResult.getBidiRunDirection(newText), offset = newText),
                                    handlesCrossed = false
                                )
                            } else {
                                hunk.copy(
                                    end = hunk.end.copy(direction = charTiming.textLayoutResult.getBidiRunDirection(newText), offset = newText),
                                    handlesCrossed = true
                                )
                            }
                        } else {
                            if (previous != null && previous.handlesCrossed) {
                                plusNewLine = true
                            }
                            // In the middle, atLeft xor the previous crossed state picks the
                            // direction. Example: text abc, both anchors at 1, rawOffset 1,
                            // previous not crossed. A start handle gives findPrecedingBreak(1) = 0
                            // and selects a, and an end handle gives findFollowingBreak(1) = 2 and
                            // selects b.
                            val newText = if (atLeft xor plusNewLine) {
                                text.findPrecedingBreak(rawOffset)
                            } else {
                                text.findFollowingBreak(rawOffset)
                            }
                            hunk = if (atLeft) {
                                hunk.copy(
                                    start = hunk.start.copy(direction = charTiming.textLayoutResult.getBidiRunDirection(newText), offset = newText),
                                    handlesCrossed = plusNewLine
                                )
                            } else {
                                hunk.copy(
                                    end = hunk.end.copy(direction = charTiming.textLayoutResult.getBidiRunDirection(newText), offset = newText),
                                    handlesCrossed = plusNewLine
                                )
                            }
                        }
                    }
                }
            }
        }
        return hunk
    }

    /**
     * Identity mapping: 0.5 comes back as 0.5, and any other value likewise unchanged.
     */
    override fun invoke(d: Double): Double {
        return d
    }

    override fun invoke(p1: Any) {
        // the listener callback for either kind does nothing
        p1 as AnalyticsListener
    }

    override fun onCompleted(p0: Boolean) {
        // AppEventsManager$start$1.o (a FeatureManager callback lambda of AppEventsManager.start's settings callback):
        // the served facebook-core 16.0.0 class has six such lambdas (a-f: AAM, RestrictiveDataFiltering, PrivacyProtection,
        // EventDeactivation, IapLogging, CloudBridge) and none for o, so there is no body to write here
    }

    companion object {
        /**
         * One step of a combined hash, (hash + offset) * multiplier, with Int overflow wrapping
         * silently.
         */
        @JvmStatic
        fun hashFloat(aLong: Float, offset: Int, multiplier: Int): Int = (aLong.hashCode() + offset) * multiplier

        /**
         * Same step for a String. For example, offset 3, multiplier 31 and "a" (hash 97) give (97
         * + 3) * 31 = 3100.
         */
        @JvmStatic
        fun hashString(offset: Int, multiplier: Int, aLong: String): Int = (aLong.hashCode() + offset) * multiplier

        /**
         * v counts from the end: v = 1 returns the last element. v = 0 or v greater than the size
         * throws IndexOutOfBoundsException.
         */
        @JvmStatic
        fun getFromEnd(v: Int, aLong: MutableList<*>): Any? = aLong[aLong.size - v]

        @JvmStatic
        fun logAndGet(
            callType: zzbk, v: Int, aLong: MutableList<*>, index: Int
        ): Any? {
            // zzh.zza gets the call type's name, v and the list before the element is read, so
            // that call happens even when index is out of range and the read then throws.
            zzh.zza(callType.name, v, aLong)
            return aLong[index]
        }

        @JvmStatic
        fun joinWithInts(first: Int, second: Int, L: String, title: String, message: String): String {
            return StringBuilder(L).append(first).append(title).append(second).append(message).toString()
        }

        @JvmStatic
        fun concatStrings(s1: String, s2: String, s3: String, s4: String): String {
            return StringBuilder(s1).append(s2).append(s3).append(s4).toString()
        }

        @JvmStatic
        fun appendAndReturn(builder: StringBuilder, value: Any?, delim: Char): String {
            // Mutates the caller's builder, so value and delim stay in it for later appends. The
            // returned String is a snapshot of everything appended so far, and a null value is
            // appended as "null".
            builder.append(value)
            builder.append(delim)
            return builder.toString()
        }

        @JvmStatic
        fun newStringBuilder(a: String, b: String, c: String): StringBuilder {
            // Returns the builder itself rather than a String, so the caller can keep appending.
            return StringBuilder(a).append(b).append(c)
        }

        @JvmStatic
        fun clearCalendarFields(calendar: Calendar, f1: Int, f2: Int, f3: Int, f4: Int) {
            // Clears four fields in the order given, so that the calendar treats them as unset
            // when it next computes its time.
            calendar.clear(f1)
            calendar.clear(f2)
            calendar.clear(f3)
            calendar.clear(f4)
        }
    }
}
