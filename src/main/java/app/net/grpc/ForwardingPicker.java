/*
 * Base for subchannel wrappers that forward connection requests, address queries and updates, the
 * channel logger, the internal subchannel and shutdown to the subchannel from delegate(). Only
 * updateAddresses, shutdown and toString remain overridable here. start and getAttributes are left
 * to subclasses, as HealthCheckingPicker shows.
 */
package app.net.grpc;

import io.grpc.ChannelLogger;
import io.grpc.EquivalentAddressGroup;
import io.grpc.LoadBalancer;

import com.google.common.base.MoreObjects;

import java.util.List;

/**
 * Forwards all its method calls to a delegate.
 */
public abstract class ForwardingPicker extends LoadBalancer.Subchannel {
  public abstract LoadBalancer.Subchannel delegate();

  @Override
  public final Object getInternalSubchannel() {
    return delegate().getInternalSubchannel();
  }

  @Override
  public final void requestConnection() {
    delegate().requestConnection();
  }

  @Override
  public final List<EquivalentAddressGroup> getAllAddresses() {
    return delegate().getAllAddresses();
  }

  @Override
  public final ChannelLogger getChannelLogger() {
    return delegate().getChannelLogger();
  }

  @Override
  public void updateAddresses(List<EquivalentAddressGroup> subchannels) {
    delegate().updateAddresses(subchannels);
  }

  @Override
  public void shutdown() {
    delegate().shutdown();
  }

  @Override
  public String toString() {
    MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this);
    helper.add("delegate", delegate());
    return helper.toString();
  }
}
