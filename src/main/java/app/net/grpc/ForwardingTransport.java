package app.net.grpc;

import serialization.decoder.HeaderSet;

import strings.ObjectDescriber;

/**
 * Forwards each of its calls to a delegate.
 */
public abstract class ForwardingTransport extends io.grpc.c_2 {
  /**
   * Every override passes its arguments through unchanged to whatever this returns. It is called
   * again on each call, so a subclass can switch delegates between calls.
   */
  protected abstract io.grpc.c_2 delegate();

  /**
   * These overrides are final, so a subclass can change behaviour only by choosing the delegate.
   */
  @Override
  public final void d0(int maxSize) {
    delegate().d0(maxSize);
  }

  @Override
  public final void e0(int maxInboundMetadataSize, long keepAliveTimeNanos) {
    delegate().e0(maxInboundMetadataSize, keepAliveTimeNanos);
  }

  @Override
  public final void f0(long timeoutNanos) {
    delegate().f0(timeoutNanos);
  }

  @Override
  public final void g0(long pingTimeoutNanos) {
    delegate().g0(pingTimeoutNanos);
  }

  @Override
  public final void l0(int keepAliveTimeNanos) {
    delegate().l0(keepAliveTimeNanos);
  }

  @Override
  public final void m0(long timeoutNanos, long keepAliveTimeoutNanos, int keepAliveWithoutCalls) {
    delegate().m0(timeoutNanos, keepAliveTimeoutNanos, keepAliveWithoutCalls);
  }

  @Override
  public final void n0(long maxConnectionAgeInNanos) {
    delegate().n0(maxConnectionAgeInNanos);
  }

  @Override
  public final void o0(long maxConnectionAgeGraceInNanos) {
    delegate().o0(maxConnectionAgeGraceInNanos);
  }

  @Override
  public final void v0() {
    delegate().v0();
  }

  @Override
  public final void w0() {
    delegate().w0();
  }

  @Override
  public final void x0(HeaderSet metadata) {
    delegate().x0(metadata);
  }

  @Override
  public final void y0() {
    delegate().y0();
  }

  @Override
  public final void z0(io.grpc.a_2 attrs, HeaderSet headers) {
    delegate().z0(attrs, headers);
  }

  /**
   * The description names the delegate, so logs show which transport is wrapped.
   */
  @Override
  public final String toString() {
    ObjectDescriber.Builder helper = ObjectDescriber.of(this);
    helper.add("delegate", delegate());
    return helper.toString();
  }
}
