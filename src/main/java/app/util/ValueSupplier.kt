// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.util

import android.content.Context
import android.content.ContextWrapper
import android.text.Spannable
import android.text.SpannableStringBuilder
import androidx.activity.compose.ActivityResultLauncherHolder
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.compose.ManagedActivityResultLauncher
import java.util.UUID
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.scrollcapture.ScrollCaptureCandidate
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.roundToIntRect
import com.google.android.gms.internal.measurement.zzpc
import com.google.android.gms.internal.measurement.zzpf
import com.google.android.gms.internal.measurement.zzqm
import com.google.android.gms.internal.measurement.zzqp
import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.persistence.FirebaseSingleton
import kotlinx.coroutines.internal.UndeliveredElementException
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import org.json.JSONArray
import org.json.JSONObject
import java.io.PrintWriter
import java.io.Reader
import java.io.StringWriter
import kotlin.coroutines.CoroutineContext

/**
 * Shifts the requested start position down to bit zero and keeps the low five bits, so the result
 * is always in 0..31; for example rawBits 180 and startPos 2 give 180 shr 2 = 45, and 45 and 31 =
 * 13.
 */
fun extractBits(
    rawBits: Int,
    startPos: Int
): Int  {
    return (rawBits shr startPos) and 0x0000001F
}

/**
 * Returns true only when the current user's app config holds the experiment key mapped to exactly
 * "variant_a"; a null user, a null config, a missing key or any other value all fall through to
 * false.
 */
fun hasGoalsRevampVariant(): Boolean {
    val user = FirebaseSingleton.user
    user?.appConfig?.containsKey("goals_revamp_experiment")?.let {
        if (it) {
            FirebaseSingleton.user?.appConfig?.get("goals_revamp_experiment")?.let {
                if (it == "variant_a") {
                    return true
                }
            }
        }
    }
    return false
}

/**
 * Reads the reader to its end into an in-memory buffer; copyTo does not close the reader, so
 * closing it stays with the caller.
 */
fun readAll(reader: Reader): String {
    val buffer = StringWriter()
    reader.copyTo(buffer)
    return buffer.toString()
}

/**
 * Returns a new array two slots longer, with key and value placed at index and index + 1 and the
 * old tail shifted right; for example [a, b, c] with index 1 becomes [a, k, v, b, c]. Index must
 * lie in 0..size.
 */
internal fun Array<Any?>.insertPair(index: Int, key: Any?, value: Any?): Array<Any?> {
    val newArray = arrayOfNulls<Any?>(size + 2)
    this.copyInto(newArray, endIndex = index)
    this.copyInto(newArray, index + 2, index, size)
    newArray[index] = key
    newArray[index + 1] = value
    return newArray
}

/**
 * Returns a new array two slots shorter without the elements at index and index + 1; index must
 * lie in 0..size - 2, for example [a, k, v, b] with index 1 gives [a, b].
 */
internal fun Array<Any?>.removePair(index: Int): Array<Any?> {
    val newArray = arrayOfNulls<Any?>(size - 2)
    this.copyInto(newArray, endIndex = index)
    this.copyInto(newArray, index, index + 2, size)
    return newArray
}

/**
 * Same copy scheme as removePair but drops one element, so index must lie in 0..size - 1.
 */
internal fun Array<Any?>.removeAt(index: Int): Array<Any?> {
    val newArray = arrayOfNulls<Any?>(size - 1)
    this.copyInto(newArray, endIndex = index)
    this.copyInto(newArray, index, index + 1, size)
    return newArray
}

/**
 * Throws IllegalStateException through error when the encoder is not a JsonEncoder, and returns
 * nothing otherwise.
 */
internal fun Encoder.requireJsonEncoder() {
    if(this !is JsonEncoder) error("This serializer can be used only with Json format." +
            "Expected Encoder to be JsonEncoder, got ${this::class}")
}

/**
 * Builds a nested JSON object in which the context entries keep their iteration order in a JSON
 * array and the attributes are put as they are.
 */
fun testInAppEventToJson(event: app.event.StateEvent): JSONObject {
    return JSONObject().apply {
        put("name", event.name)
        put("currentState", JSONObject().apply {
            put("screenName", event.currentState.screenName)
            put("context", JSONArray().apply {
                event.currentState.context.forEach { put(it) }
            })
        })
        put("timestamp", event.timestamp)
        put("attributes", event.attributes)
    }
}

/**
 * Walks the semantics tree depth first, using the vector as a stack, and passes each scrollable
 * node found to the callback together with its depth.
 */
private fun traverseSemanticsTree(
    parent: SemanticsNode,
    depth: Int,
    callback: (ScrollCaptureCandidate) -> Unit
) {
    // Starts with room for 16 nodes and grows as children are added.
    val queue = MutableVector<SemanticsNode>(arrayOfNulls<SemanticsNode>(16), 0)
    queue.addAll(queue.size, parent.getChildren(false, false, false))
    while (queue.isNotEmpty()) {
        // Taking the last element makes this a stack, so the most recently queued children are
        // visited first.
        val node = queue.removeAt(queue.size - 1)
        // Nodes whose coordinator is transparent are skipped together with their children.
        if (node.findCoordinatorToGetBounds()?.isTransparent() == true) {
            continue
        }

        if(node.unmergedConfig.contains(SemanticsProperties.InvisibleToUser) || node.unmergedConfig.contains(SemanticsProperties.Disabled))
            continue

        // A node with no coordinator gets past the transparency check and then fails here with
        // IllegalStateException.
        val coordinator = node.findCoordinatorToGetBounds() ?: throw IllegalStateException("Expected semantics node to have a coordinator.")

        val bounds = coordinator.boundsInWindow().roundToIntRect()
        // Nodes with zero or negative width or height after rounding are dropped along with their
        // subtrees.
        if (bounds.left >= bounds.right || bounds.top >= bounds.bottom) {
            continue
        }

        // A node with the action and a positive range is reported and searched on its own;
        // otherwise its children are queued.
        val onClick = node.unmergedConfig.getOrNull(SemanticsActions.ScrollBy)
        val range = node.unmergedConfig.getOrNull(SemanticsProperties.VerticalScrollAxisRange)

        // The recursion searches the candidate's subtree with the raised depth, so a scroller
        // nested inside another is reported one level deeper, for example depth 1 for the outer
        // and 2 for the inner.
        if (onClick != null && range != null && range.maxValue.invoke().toFloat() > 0f) {
            val childDepth = depth + 1
            val interactiveNode = ScrollCaptureCandidate(node, childDepth, bounds, coordinator)
            callback.invoke(interactiveNode)
            traverseSemanticsTree(node, childDepth, callback)
        } else {
            queue.addAll(queue.size, node.getChildren(false, false, false))
        }
    }
}

/**
 * Wraps the termination work in a task with a fixed name and true as its second argument.
 */
internal fun testInAppTerminationTask(
    context: Context,
    sdkInstance: core.model.SdkInstance,
    sessionTerminationMeta: app.session.SessionTerminationMeta,
): app.executor.SdkTask {
    return app.executor.SdkTask(
        "TEST_IN_APP_SESSION_TERMINATION_TASK",
        true,
        Pb.u_2(sdkInstance, context, sessionTerminationMeta, 0)
    )
}

/**
 * Returns null when no user is signed in.
 */
internal fun getCurrentUserId(): String? = FirebaseAuth.getInstance().currentUser?.uid

internal fun stackTraceToString(e: Exception): String {
    val stringWriter = StringWriter()
    val printWriter = PrintWriter(stringWriter)
    e.printStackTrace(printWriter)
    // Flushing pushes any buffered text from the PrintWriter into the StringWriter before it is
    // read.
    printWriter.flush()
    return stringWriter.toString()
}

internal fun <E : Enum<E>> createEnumSerializer(serialName: String, values: Array<E>): kotlinx.serialization.internal.EnumSerializer<E> {
    return kotlinx.serialization.internal.EnumSerializer(serialName, values)
}

internal fun Decoder.requireJsonDecoder(): JsonDecoder =
    this as? JsonDecoder ?: error(
        "This serializer can be used only with Json format." +
                "Expected Decoder to be JsonDecoder, got ${this::class}"
    )

/**
 * Removes every span of the same class that covers exactly start to end with exclusive-exclusive
 * flags, then sets the new one, so repeated calls on one range leave a single span; spans with
 * other ranges or flags are kept.
 */
internal fun SpannableStringBuilder.setUniqueSpan(what: Any, start: Int, end: Int) {
    getSpans(start, end, what::class.java).forEach { existingSpan ->
        if (getSpanStart(existingSpan) == start &&
            getSpanEnd(existingSpan) == end &&
            getSpanFlags(existingSpan) == Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        ) {
            removeSpan(existingSpan)
        }
    }
    setSpan(what, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

// Each supplier loads the flag list before reading its value.
@JvmField
val FIRST_KIND = app.config.F_2 {
    app.config.FlagList.items
    zzqp.zzd()
}

@JvmField
val SECOND_KIND = app.config.F_2 {
    app.config.FlagList.items
    zzpc.zzU()
}

@JvmField
val THIRD_KIND = app.config.F_2 {
    app.config.FlagList.items
    zzpc.zzV()
}

@JvmField
val FOURTH_KIND = app.config.F_2 {
    app.config.FlagList.items
    // The read value is converted with toInt, so this supplier yields an Int, as do the sixth and
    // seventh.
    zzqm.zzd().toInt()
}

@JvmField
val FIFTH_KIND = app.config.F_2 {
    app.config.FlagList.items
    zzpc.zzk()
}

@JvmField
val SIXTH_KIND = app.config.F_2 {
    app.config.FlagList.items
    zzpf.zza().toInt()
}

@JvmField
val SEVENTH_KIND = app.config.F_2 {
    app.config.FlagList.items
    zzpc.zzan().toInt()
}

/**
 * The identity check keeps a throwable from being added as suppressed to itself, which
 * Throwable.addSuppressed rejects with IllegalArgumentException.
 */
fun Throwable.addSuppressedIfDifferent(exception: Throwable) {
    if (this !== exception) {
        kotlin.internal.IMPLEMENTATIONS.addSuppressed(this, exception)
    }
}

@Composable
fun rememberActivityLauncher(
    contract: androidx.activity.result.contract.ActivityResultContract<Any?, Any?>,
    onResult: (Any?) -> Unit
): ManagedActivityResultLauncher<Any?, Any?> {
    // Holding the contract and callback in updated state lets the remembered launcher and the
    // registered callback see the newest values without being created again.
    val currentContract = rememberUpdatedState(newValue = contract)
    val currentOnResult = rememberUpdatedState(newValue = onResult)

    // The key is saved across recreation, so the same key is registered again afterwards.
    val key = rememberSaveable { UUID.randomUUID().toString() }

    val activityResultRegistryOwner = LocalActivityResultRegistryOwner.current
        ?: run {
            // Walk the context wrappers up to the nearest registry owner.
            var context: Context? = LocalContext.current
            while (context is ContextWrapper && context !is ActivityResultRegistryOwner) {
                context = context.baseContext
            }
            // After the loop a ContextWrapper can only be a registry owner, so the cast holds; any
            // other context yields null and leads to the exception below.
            if (context is ContextWrapper) context as ActivityResultRegistryOwner else null
        }
        ?: throw IllegalStateException(
            "No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner"
        )

    val activityResultRegistry = activityResultRegistryOwner.activityResultRegistry

    val resultHolder = remember { ActivityResultLauncherHolder<Any?>() }

    val activityResultLauncher = remember { ManagedActivityResultLauncher(resultHolder, currentContract) }

    // Registration is redone whenever the registry, key or contract changes, and the previous
    // registration is unregistered on dispose, so the holder always points at the current one.
    DisposableEffect(activityResultRegistry, key, contract) {
        resultHolder.launcher = activityResultRegistry.register(key, contract) { currentOnResult.value(it) }
        onDispose { resultHolder.unregister() }
    }

    return activityResultLauncher
}

/**
 * Runs the handler and returns the earlier cause unchanged on success; on failure it makes a new
 * exception when there is no earlier cause or that cause already wraps the same throwable, and
 * otherwise adds the failure as suppressed to the earlier cause, so chained calls collect all
 * failures in one exception.
 */
internal fun ((Any?) -> Unit).callUndeliveredHandler(value: Any?, cause: UndeliveredElementException?): UndeliveredElementException? {
    return try {
        invoke(value)
        cause
    } catch (t: Throwable) {
        when {
            cause == null || cause.cause === t -> UndeliveredElementException("Exception in undelivered element handler for $value", t)
            else -> {
                cause.addSuppressedIfDifferent(t)
                cause
            }
        }
    }
}

@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
fun ((Any?) -> Unit).callOnUndelivered(element: Any?, context: CoroutineContext) {
    // Starting with no earlier cause means at most one exception is produced, and it goes to the
    // coroutine exception handling for the given context.
    val exception: Throwable? = callUndeliveredHandler(element, null)
    if (exception != null) kotlinx.coroutines.handleCoroutineException(context, exception)
}

internal fun Modifier.scaleIfNeeded(
    scaleX: Float,
    scaleY: Float
): Modifier =
    if (scaleX != 1f || scaleY != 1f) {
        this.graphicsLayer(
            scaleX = scaleX,
            scaleY = scaleY,
        )
    } else {
        this
    }
