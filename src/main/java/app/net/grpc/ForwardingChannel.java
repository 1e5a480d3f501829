/*
 * Base for load balancers that pass name-resolution results, resolution errors, shutdown and the
 * empty-address capability query to the balancer returned by delegate(), which is called afresh on
 * each call. Every override is final, so a subclass only chooses the delegate, and toString
 * reports that delegate.
 */
package app.net.grpc;

import io.grpc.LoadBalancer;
import io.grpc.Status;

import com.google.common.base.MoreObjects;

/**
 * Forwards all its method calls to a delegate.
 */
public abstract class ForwardingChannel extends LoadBalancer {
  public abstract LoadBalancer delegate();

  @Override
  public final boolean canHandleEmptyAddressListFromNameResolution() {
    return delegate().canHandleEmptyAddressListFromNameResolution();
  }

  @Override
  public final void handleNameResolutionError(Status stateInfo) {
    delegate().handleNameResolutionError(stateInfo);
  }

  @Override
  public final void handleResolvedAddresses(LoadBalancer.ResolvedAddresses callback) {
    delegate().handleResolvedAddresses(callback);
  }

  @Override
  public final void shutdown() {
    delegate().shutdown();
  }

  @Override
  public final String toString() {
    MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this);
    helper.add("delegate", delegate());
    return helper.toString();
  }
}
