package app.net.grpc;

import serialization.decoder.ConnectionState;

import strings.ObjectDescriber;

/**
 * Forwards all its method calls to a delegate.
 */
public abstract class ForwardingChannel extends io.grpc.i_2 {
  /**
   * Called on every forwarded call. All overrides here are final, so subclasses only choose the
   * delegate.
   */
  public abstract io.grpc.i_2 delegate();

  @Override
  public final boolean b() {
    return delegate().b();
  }

  @Override
  public final void c(ConnectionState stateInfo) {
    delegate().c(stateInfo);
  }

  @Override
  public final void d(io.grpc.i_2.h_2 callback) {
    delegate().d(callback);
  }

  @Override
  public final void e() {
    delegate().e();
  }

  @Override
  public final String toString() {
    ObjectDescriber.Builder helper = ObjectDescriber.of(this);
    helper.add("delegate", delegate());
    return helper.toString();
  }
}
