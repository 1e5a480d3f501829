/*
 * Base for load-balancer helpers that pass each call through to the helper returned by delegate(),
 * which is looked up again on every forwarded call. The logger, executor, synchronization context,
 * name-resolution refresh and toString are final. createSubchannel, updateBalancingState,
 * createOobChannel and getAuthority stay open, so subclasses such as HealthCheckingHelper can
 * intercept them.
 */
package app.net.grpc;

import io.grpc.ChannelLogger;
import io.grpc.ConnectivityState;
import io.grpc.LoadBalancer;
import io.grpc.SynchronizationContext;

import com.google.common.base.MoreObjects;

import java.util.concurrent.ScheduledExecutorService;

/**
 * A helper that simply forwards all its method calls to another helper.
 */
public abstract class ForwardingHelper extends LoadBalancer.Helper {
  public abstract LoadBalancer.Helper delegate();

  /**
   * A subclass that overrides this can call super to still get the delegate's subchannel, as
   * HealthCheckingHelper does before deciding whether to wrap it.
   */
  @Override
  public LoadBalancer.Subchannel createSubchannel(LoadBalancer.CreateSubchannelArgs args) {
    return delegate().createSubchannel(args);
  }

  @Override
  public final ChannelLogger getChannelLogger() {
    return delegate().getChannelLogger();
  }

  @Override
  public final ScheduledExecutorService getScheduledExecutorService() {
    return delegate().getScheduledExecutorService();
  }

  @Override
  public final SynchronizationContext getSynchronizationContext() {
    return delegate().getSynchronizationContext();
  }

  @Override
  public final void refreshNameResolution() {
    delegate().refreshNameResolution();
  }

  @Override
  public void updateBalancingState(ConnectivityState resolvedAddresses, LoadBalancer.SubchannelPicker balancingStateInfo) {
    delegate().updateBalancingState(resolvedAddresses, balancingStateInfo);
  }

  @Override
  public final String toString() {
    MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this);
    helper.add("delegate", delegate());
    return helper.toString();
  }

  @Override
  public io.grpc.ManagedChannel createOobChannel(io.grpc.EquivalentAddressGroup eag, String authority) {
    return delegate().createOobChannel(eag, authority);
  }

  @Override
  public String getAuthority() {
    return delegate().getAuthority();
  }
}
