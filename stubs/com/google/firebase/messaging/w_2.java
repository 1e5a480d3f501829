// Stand-in for firebase-messaging's encoder of client events (the library is not served here):
// a is the protobuf encoder (served firebase-encoders-proto) that turns an eventdata.MessagingEvent
// into bytes (MultiCallback2 kind 15). The stand-in event has no fields, so it encodes to no bytes.
package com.google.firebase.messaging;

import com.google.firebase.encoders.proto.ProtobufEncoder;
import eventdata.MessagingEvent;

public final class w_2 {
  public static final ProtobufEncoder a =
      ProtobufEncoder.builder()
          .registerEncoder(MessagingEvent.class, (com.google.firebase.encoders.ObjectEncoder<MessagingEvent>) (event, context) -> {})
          .build();

  private w_2() {}
}
