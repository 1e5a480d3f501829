package app.net.grpc;

import serialization.decoder.ChannelContext;
import serialization.decoder.ChannelDetails;
import serialization.decoder.ResolvedAddressInfo;

import strings.ObjectDescriber;

import java.util.concurrent.ScheduledExecutorService;

/**
 * A helper that simply forwards all its method calls to another helper.
 */
public abstract class ForwardingHelper extends io.grpc.i_2.e_2 {
  /**
   * Called on every forwarded call. Only a and f are not final, so subclasses can intercept those
   * two. HealthCheckingHelper overrides a.
   */
  public abstract io.grpc.i_2.e_2 delegate();

  /**
   * Left overridable so a subclass can wrap what the delegate creates.
   */
  @Override
  public io.grpc.i_2.i_3 a(io.grpc.i_2.b_2 args) {
    return delegate().a(args);
  }

  @Override
  public final ChannelDetails b() {
    return delegate().b();
  }

  @Override
  public final ScheduledExecutorService c() {
    return delegate().c();
  }

  @Override
  public final ChannelContext d() {
    return delegate().d();
  }

  @Override
  public final void e() {
    delegate().e();
  }

  @Override
  public void f(ResolvedAddressInfo resolvedAddresses, io.grpc.i_2.j_2 balancingStateInfo) {
    delegate().f(resolvedAddresses, balancingStateInfo);
  }

  @Override
  public final String toString() {
    ObjectDescriber.Builder helper = ObjectDescriber.of(this);
    helper.add("delegate", delegate());
    return helper.toString();
  }
}
