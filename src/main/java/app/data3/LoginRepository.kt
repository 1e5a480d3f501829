// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.data3

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.airbnb.lottie.value.LottieFrameInfo
import app.auth.VerificationStatusCallback
import androidx.viewbinding.ViewBinding
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.internal.throwIllegalStateException
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.GlobalPositionAwareModifierNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.Nodes
import androidx.compose.ui.node.requireCoordinator
import kotlinx.coroutines.CoroutineScope
import app.di.ServiceLocator
import app.dispatch3.NavRouteLambda
import app.provider.Provider as LazyProvider
import javax.inject.Provider
import app.journal.ui.SwitchedAction
import app.media.PlaybackUtil
import app.network.api.OtpApi
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.core.DataStoreFactory
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.Subtitle
import app.ui.binding3.SettingsSerializer
import com.google.android.exoplayer2.util.Assertions
import com.dorrino.b2b.components.login.model.AuthStartOTPRequestModel
import com.dorrino.b2b.utils.LogHelper
import java.util.Collections
import java.util.TreeSet
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.suspendCoroutine

/**
 * One object plays several roles, chosen by kind and by what store and delegate hold: a
 * depth-sorted node set, a subtitle with times in delegate and cue lists in store, a Lottie value
 * source, a DataStore provider, a view binding root and an OTP request sender. Each member casts
 * store or delegate to the type its role needs, and a ClassCastException follows when the object
 * was built for another role.
 */
class LoginRepository(val kind: Int, var store: Any?, var delegate: Any?) : LazyProvider, ViewBinding, Subtitle {

    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            // The vector starts with a 16-slot backing array and size 0, so it grows only after 16
            // adds.
            1 -> store = MutableVector<LayoutNode>(arrayOfNulls(16), 0)
            6 -> {
                // This matches the value constructor below, except that delegate is null, so
                // getCurrent returns null for every frame.
                store = LottieFrameInfo<Any?>()
                delegate = null
            }
            8 -> {
                // This role is used by requestVerificationStatus, which casts delegate back to
                // OtpApi.
                store = LogHelper.makeLogTag("AuthStartCredentialsSubmitUseCase")
                delegate = ServiceLocator.get(OtpApi::class.java)
            }
            else -> {
                // With LazyThreadSafetyMode.NONE, the LinkedHashMap is created on first access of
                // the lazy value, and there is no locking.
                this.store = lazy(LazyThreadSafetyMode.NONE, LinkedMapFactory.FACTORY)
                // NodeComparator(0) orders nodes by depth and then by hash code, so two distinct
                // nodes with the same depth and hash compare as equal and the second add is
                // dropped.
                @Suppress("UNCHECKED_CAST")
                this.delegate = TreeSet<LayoutNode>(NodeComparator(0) as Comparator<LayoutNode>)
            }
        }
    }

    /**
     * The given value becomes delegate, which getCurrent returns for every frame, together with a
     * fresh LottieFrameInfo that updateParams fills.
     */
    constructor(value: Any?) : this(6, LottieFrameInfo<Any?>(), value)

    /**
     * The set ordering relies on depth, so only attached nodes may enter, and an unattached node
     * makes throwIllegalStateException throw.
     */
    internal fun addNode(node: LayoutNode) {
        if (!node.isAttached) {
            throwIllegalStateException("DepthSortedSet.add called on an unattached node")
            throw KotlinNullPointerException()
        }

        @Suppress("UNCHECKED_CAST")
        val nodes = delegate as TreeSet<LayoutNode>
        // TreeSet.add ignores a node that compares equal to one already present.
        nodes.add(node)
    }

    /**
     * This returns true only if a node comparing equal by depth and hash was present, and the same
     * attached precondition as addNode applies.
     */
    internal fun removeNode(node: LayoutNode): Boolean {
        if (!node.isAttached) {
            throwIllegalStateException("DepthSortedSet.remove called on an unattached node")
            throw KotlinNullPointerException()
        }

        @Suppress("UNCHECKED_CAST")
        val nodes = delegate as TreeSet<LayoutNode>
        return nodes.remove(node)
    }

    // Index of the first key greater than the given one, or -1 if there is none
    override fun getNextEventTimeIndex(key: Long): Int {
        val apiLevel = PlaybackUtil.apiLevel
        @Suppress("UNCHECKED_CAST")
        val values = delegate as ArrayList<Long>
        // delegate must hold the event times in ascending order, because binarySearch returns any
        // matching index or -(insertionPoint) - 1 on a miss.
        var index = Collections.binarySearch(values, key)
        if (index < 0) {
            // inv() turns -(insertionPoint) - 1 back into the insertion point. For example, in
            // [10, 20, 30] key 25 gives -3, which becomes 2.
            index = index.inv()
        } else {
            val size = values.size
            // This skips the run of equal times to reach the first strictly greater time. For
            // example, in [10, 20, 20, 30] key 20 ends at 3.
            while (++index < size && values[index].compareTo(key) == 0) {}
        }
        // Past the end means no later event, so key 30 in [10, 20, 30] gives -1.
        return if (index >= values.size) -1 else index
    }

    override fun getEventTime(index: Int): Long {
        // checkArgument throws IllegalArgumentException, so index must lie in 0 until
        // getEventTimeCount().
        Assertions.checkArgument(index >= 0)
        @Suppress("UNCHECKED_CAST")
        val keyValues = delegate as ArrayList<Long>
        Assertions.checkArgument(index < keyValues.size)
        return keyValues[index]
    }

    override fun getCues(key: Long): List<Cue> {
        @Suppress("UNCHECKED_CAST")
        val keys = delegate as ArrayList<Long>
        // A result of -1 from the floor search yields an empty list, and any other index selects
        // from store's list, which is indexed in step with delegate's times.
        val index = PlaybackUtil.binarySearchFloor(keys, key, false)
        if (index == -1) {
            return Collections.emptyList()
        }

        @Suppress("UNCHECKED_CAST")
        val list = store as ArrayList<List<Cue>>
        return list[index]
    }

    /**
     * The frame info is ignored, so each frame yields the same delegate value.
     */
    fun getCurrent(frameInfo: LottieFrameInfo<*>): Any? = delegate

    fun updateParams(
        startFrame: Float,
        endFrame: Float,
        startValue: Any?,
        endValue: Any?,
        linearProgress: Float,
        interpolatedProgress: Float,
        overallProgress: Float
    ): Any? {
        // The one LottieFrameInfo in store is overwritten on every call instead of a new one being
        // allocated, so earlier values are lost.
        @Suppress("UNCHECKED_CAST")
        val frameInfo = store as LottieFrameInfo<Any?>
        // All seven arguments overwrite the fields of the shared frame info before getCurrent
        // reads it.
        frameInfo.set(startFrame, endFrame, startValue, endValue, linearProgress, interpolatedProgress, overallProgress)
        return this.getCurrent(frameInfo)
    }

    /**
     * In this role, store and delegate are Providers of a Context and a CoroutineContext. Both are
     * resolved again on each get, and DataStoreFactory.create runs each time.
     */
    override fun get(): Any {
        // Both providers are asked again on each call, so their current Context and
        // CoroutineContext are used.
        val contextProvider = store as Provider<*>
        val context = contextProvider.get() as Context

        val dispatcherProvider = delegate as Provider<*>
        val blockingDispatcher = dispatcherProvider.get() as CoroutineContext

        // Each call builds a separate DataStore whose scope runs on the given dispatcher, whose
        // corruption handler replaces the data with NavRouteLambda(4)'s result, and whose file
        // comes from SwitchedAction.
        return DataStoreFactory.create(
            serializer = SettingsSerializer.instance,
            corruptionHandler = ReplaceFileCorruptionHandler(NavRouteLambda(4) as (androidx.datastore.core.CorruptionException) -> Any?),
            scope = CoroutineScope(blockingDispatcher),
            produceFile = SwitchedAction(context, 4) as () -> java.io.File
        )
    }

    override fun getEventTimeCount(): Int {
        // This is the number of event times, and it is the exclusive upper bound for getEventTime.
        return (delegate as ArrayList<*>).size
    }

    override fun getRoot(): View {
            // Only kind 4 expects a NestedScrollView in store, and every other kind expects a
            // ConstraintLayout.
            when (kind) {
                1 -> {
                    val c1 = this.store as ConstraintLayout
                    return c1
                }
                2 -> {
                    val c1 = this.store as ConstraintLayout
                    return c1
                }
                3 -> {
                    val c1 = this.store as ConstraintLayout
                    return c1
                }
                4 -> {
                    val c1 = this.store as NestedScrollView
                    return c1
                }
                5 -> {
                    val c1 = this.store as ConstraintLayout
                    return c1
                }

                6 -> {
                    val cl = this.store as ConstraintLayout
                    return cl
                }

                else -> {
                    val cl = this.store as ConstraintLayout
                    return cl
                }
            }
        }

    suspend fun requestVerificationStatus(
        email: String,
        phoneNumber: String,
        workspaceId: String,
        country_code: String,
        action: String,
        app_signature: String,
        context: Context
    ): Any? {
        // The caller stays suspended until VerificationStatusCallback resumes cont, and
        // suspendCoroutine cannot be cancelled while it waits.
        return suspendCoroutine<Any?> { cont ->
            val authStartOTPRequestModel = AuthStartOTPRequestModel(
                email,
                country_code,
                phoneNumber,
                workspaceId,
                action,
                app_signature
            )
            // delegate must be the OtpApi set by the kind 8 constructor.
            val verificationStatus =
                delegate as OtpApi
            verificationStatus.getVerificationStatus(
                "https://api.app.example/v1/verification_status_v2",
                authStartOTPRequestModel
            ).enqueue(
                VerificationStatusCallback(
                    authStartOTPRequestModel,
                    cont,
                    context,
                    this
                )
            )
        }

    }

    override fun toString(): String {
        return when (kind) {
            // For kind 0, the text lists the TreeSet's nodes in depth order.
            0 -> (delegate as TreeSet<*>).toString()
            else -> super.toString()
        }
    }

    companion object {
        // Notifies the positioned-aware nodes (kind bit 0x100) of this node, then of all its children
        internal fun dispatchDepthFirst(node: LayoutNode) {
            // The stack is created only when some DelegatingNode has two or more matching
            // delegates, so simple chains allocate nothing.
            var stack: MutableVector<androidx.compose.ui.Modifier.Node>? = null

            val input = node.layoutDelegate
            val state = input.layoutState
            // Nodes are notified only when the layout is settled: idle, with no measure or layout
            // pending, not deactivated and placed.
            if (state == LayoutNode.LayoutState.Idle && !input.measurePending && !input.layoutPending && !node.isDeactivated && node.isPlaced) {
                var child: androidx.compose.ui.Modifier.Node? = node.nodes.head
                // aggregateChildKindSet covers this node and every node after it in the chain, so
                // a clear bit means no node needs notifying.
                if ((child!!.aggregateChildKindSet and 0x100) != 0) {

                    while (child != null) {
                        if ((child.kindSet and 0x100) != 0) {
                            var next: androidx.compose.ui.Modifier.Node? = child
                            while (next != null) {
                                // A matching node that implements the interface is notified with
                                // its own coordinator.
                                if (next is GlobalPositionAwareModifierNode) {
                                    next.onGloballyPositioned(next.requireCoordinator(Nodes.GlobalPositionAware))
                                } else if ((next.kindSet and 0x100) != 0 && next is DelegatingNode) {
                                    // This walks the DelegatingNode's delegate list through child
                                    // and counts the matching delegates.
                                    var delegate = next.delegate
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.kindSet and 0x100) != 0) {
                                            count++
                                            if (count == 1) {
                                                // A single match becomes the next node directly,
                                                // with no stack use.
                                                next = delegate
                                            } else {
                                                if (stack == null) {
                                                    stack = MutableVector(arrayOfNulls(16), 0)
                                                }
                                                if (next != null) {
                                                    // Once a second match appears, the first match held
                                                    // in next is pushed too. For delegates A and C, the
                                                    // stack holds [A, C], and C is popped before A.
                                                    stack.add(next)
                                                    next = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    if (count == 1) {
                                        // This visits the single delegate without popping the
                                        // stack.
                                        continue
                                    }
                                }
                                // Other nodes pop the next pending delegate, and the walk ends
                                // when the stack is empty.
                                next = if (stack == null || stack.size == 0) null else stack.removeAt(stack.size - 1)
                            }
                        }
                        // If no later node in the chain has the bit, the walk of the chain stops
                        // here.
                        if ((child.aggregateChildKindSet and 0x100) == 0) {
                            break
                        }
                        child = child.child
                    }
                }
            }

            // The flag is cleared and the children are visited even when this node was not ready
            // to notify.
            node.needsOnPositionedDispatch = false
            val children = node._children
            val size = children.size
            if (size > 0) {
                val items = children.content
                var index = 0
                do {
                    // Recursion visits the children in order, so descendants are handled after
                    // their parent.
                    dispatchDepthFirst(items[index] as LayoutNode)
                    index++
                } while (index < size)
            }

        }
    }

    val TAG = LogHelper.makeLogTag("LoginRepository")
}
