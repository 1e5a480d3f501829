/*
 * Base for client stream tracers that pass every stream event to the tracer returned by the
 * protected delegate(): stream creation, the pending stream, headers, trailers, and the inbound
 * and outbound message, size and wire-size notifications. All these overrides are final, so a
 * subclass only picks the delegate. Each argument is handed on in its original position, whatever
 * the parameter is named here, and toString reports the delegate.
 */
package app.net.grpc;

import io.grpc.Metadata;

import com.google.common.base.MoreObjects;

/**
 * Forwards each of its calls to a delegate.
 */
public abstract class ForwardingTransport extends io.grpc.ClientStreamTracer {
  /**
   * Looked up again on every forwarded event, so returning a different tracer between calls would
   * split one stream's events across tracers.
   */
  protected abstract io.grpc.ClientStreamTracer delegate();

  @Override
  public final void inboundMessage(int maxSize) {
    delegate().inboundMessage(maxSize);
  }

  /**
   * The three values reach the delegate in the order received, so the delegate reads them by its
   * own signature's meaning.
   */
  @Override
  public final void inboundMessageRead(int maxInboundMetadataSize, long keepAliveTimeNanos, long optionalUncompressedSize) {
    delegate().inboundMessageRead(maxInboundMetadataSize, keepAliveTimeNanos, optionalUncompressedSize);
  }

  @Override
  public final void inboundUncompressedSize(long timeoutNanos) {
    delegate().inboundUncompressedSize(timeoutNanos);
  }

  @Override
  public final void inboundWireSize(long pingTimeoutNanos) {
    delegate().inboundWireSize(pingTimeoutNanos);
  }

  @Override
  public final void outboundMessage(int keepAliveTimeNanos) {
    delegate().outboundMessage(keepAliveTimeNanos);
  }

  @Override
  public final void outboundMessageSent(int keepAliveWithoutCalls, long timeoutNanos, long keepAliveTimeoutNanos) {
    delegate().outboundMessageSent(keepAliveWithoutCalls, timeoutNanos, keepAliveTimeoutNanos);
  }

  @Override
  public final void outboundUncompressedSize(long maxConnectionAgeInNanos) {
    delegate().outboundUncompressedSize(maxConnectionAgeInNanos);
  }

  @Override
  public final void outboundWireSize(long maxConnectionAgeGraceInNanos) {
    delegate().outboundWireSize(maxConnectionAgeGraceInNanos);
  }

  @Override
  public final void createPendingStream() {
    delegate().createPendingStream();
  }

  @Override
  public final void inboundHeaders() {
    delegate().inboundHeaders();
  }

  @Override
  public final void inboundTrailers(Metadata metadata) {
    delegate().inboundTrailers(metadata);
  }

  @Override
  public final void outboundHeaders() {
    delegate().outboundHeaders();
  }

  @Override
  public final void streamCreated(io.grpc.Attributes attrs, Metadata headers) {
    delegate().streamCreated(attrs, headers);
  }

  @Override
  public final String toString() {
    MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this);
    helper.add("delegate", delegate());
    return helper.toString();
  }
}
