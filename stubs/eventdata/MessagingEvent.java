// Stand-in for firebase-messaging's client event record (the library is not served here): the
// event logged about a delivered message, encoded to bytes through the messaging event encoder
// (com.google.firebase.messaging.w_2.a, MultiCallback2 kind 15). The app reads no field of it.
package eventdata;

public final class MessagingEvent {
  public MessagingEvent() {}
}
