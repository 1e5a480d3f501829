package app.net.grpc;

import serialization.decoder.ChannelDetails;

import strings.ObjectDescriber;

import java.util.List;

/**
 * Forwards all its method calls to a delegate.
 */
public abstract class ForwardingPicker extends io.grpc.i_2.i_3 {
  /**
   * Called on every forwarded call. i, g and toString stay overridable; the other forwards here
   * are final.
   */
  public abstract io.grpc.i_2.i_3 delegate();

  @Override
  public final Object e() {
    return delegate().e();
  }

  @Override
  public final void f() {
    delegate().f();
  }

  @Override
  public final List<io.grpc.d_2> b() {
    return delegate().b();
  }

  @Override
  public final ChannelDetails d() {
    return delegate().d();
  }

  @Override
  public void i(List<io.grpc.d_2> subchannels) {
    delegate().i(subchannels);
  }

  @Override
  public void g() {
    delegate().g();
  }

  @Override
  public String toString() {
    ObjectDescriber.Builder helper = ObjectDescriber.of(this);
    helper.add("delegate", delegate());
    return helper.toString();
  }
}
