/*
 * Resumes the suspend function getRegisteredSubscribers after it has suspended. Each resume stores
 * the delivered result, flags the label and calls the function again, passing this object as its
 * continuation. The fields give the function a place to keep its progress between suspensions,
 * such as the maps, the iterator and the current entry. The file-level suppression lets this class
 * reach a member that is internal to its library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sessions

import com.google.firebase.sessions.api.FirebaseSessionsDependencies
import com.google.firebase.sessions.api.SessionSubscriber
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

/**
 * Gives coroutine debugging tools the class, source file, line and method this continuation
 * belongs to.
 */
@DebugMetadata(
  c = "com.google.firebase.sessions.api.FirebaseSessionsDependencies",
  f = "FirebaseSessionsDependencies.kt",
  l = [110],
  m = "getRegisteredSubscribers\$com_google_firebase_firebase_sessions"
)
internal class RegisteredSubscribersContinuation(
  val owner: FirebaseSessionsDependencies,
  completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
  /**
   * Holds the last value delivered to invokeSuspend.
   */
  var result: Any? = null

  /**
   * Holds the resume label.
   */
  var labelBits: Int = 0

  var resultMap: Map<*, *>? = null

  var subscriberMap: Map<*, *>? = null

  var firstState: Any? = null

  var subscriberIterator: Iterator<*>? = null

  var subscriberEntry: Any? = null

  var subscriberSource: Any? = null

  override fun invokeSuspend(o: Result<Any?>): Any? {
    result = o
    // Int.MIN_VALUE sets only the top bit and keeps the lower label bits; for example, a label of
    // 1 becomes 0x80000001. By Kotlin's coroutine convention, the set bit tells the re-entered
    // function that it is being resumed rather than started.
    labelBits = labelBits or Int.MIN_VALUE
    // getRegisteredSubscribers is a suspend function; it is handed this continuation directly.
    @Suppress("UNCHECKED_CAST")
    return (owner::getRegisteredSubscribers).startCoroutineUninterceptedOrReturn(
      this as Continuation<Map<SessionSubscriber.Name, SessionSubscriber>>
    )
  }
}
