/*
 * Wraps subchannels created through the delegate helper when the creation arguments carry a
 * health-consumer listener. In that case, every state change delivered to the subchannel's own
 * listener is also delivered to the health listener. createSubchannel reads the listener option
 * and obtains the subchannel through ForwardingHelper. It wraps the result in HealthCheckingPicker
 * unless its attributes already carry the health-producer flag. The wrapper adds that flag in
 * getAttributes, so a second such helper leaves it alone. The extra delivery starts only once
 * start is called on the wrapper.
 */
package app.net.grpc;

import com.google.common.base.Preconditions;

import io.grpc.Attributes;
import io.grpc.LoadBalancer;

import io.grpc.ConnectivityStateInfo;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * A helper whose created subchannels also report health updates to the listener
 * passed in the creation arguments.
 */
public final class HealthCheckingHelper extends ForwardingHelper {

    public final LoadBalancer.Helper delegateHelper;

    public HealthCheckingHelper(LoadBalancer.Helper delegateHelper) {
        this.delegateHelper = delegateHelper;
    }

    @Override
    public final LoadBalancer.Helper delegate() {
        return delegateHelper;
    }

    /**
     * Wraps the delegate's result only when the arguments carry a listener. A picker whose
     * attributes already hold the LoadBalancer.HAS_HEALTH_PRODUCER_LISTENER_KEY flag is returned as is.
     */
    @Override
    public final LoadBalancer.Subchannel createSubchannel(LoadBalancer.CreateSubchannelArgs args) {
        LoadBalancer.CreateSubchannelArgs.Key<LoadBalancer.SubchannelStateListener> listenerKey = LoadBalancer.HEALTH_CONSUMER_LISTENER_ARG_KEY;
        LoadBalancer.SubchannelStateListener healthListener = args.getOption(listenerKey);
        // super reaches the delegate helper through ForwardingHelper, so the subchannel exists
        // before its attributes can be checked for the flag.
        LoadBalancer.Subchannel picker = super.createSubchannel(args);
        if (healthListener != null && picker.getAttributes().get(LoadBalancer.HAS_HEALTH_PRODUCER_LISTENER_KEY) == null) {
            return new HealthCheckingPicker(picker, healthListener);
        }
        return picker;
    }

    public static final class HealthCheckingPicker extends ForwardingPicker {
        public final LoadBalancer.Subchannel delegate;
        public final LoadBalancer.SubchannelStateListener healthListener;

        public HealthCheckingPicker(LoadBalancer.Subchannel delegate, LoadBalancer.SubchannelStateListener healthListener) {
            // A null delegate or listener fails here with NullPointerException, at construction
            // rather than at the first state change.
            Preconditions.checkNotNull(delegate, "delegate");
            this.delegate = delegate;
            Preconditions.checkNotNull(healthListener, "healthListener");
            this.healthListener = healthListener;
        }

        @Override
        public final LoadBalancer.Subchannel delegate() {
            return delegate;
        }

        @Override
        public final void start(LoadBalancer.SubchannelStateListener listener) {
            LoadBalancer.SubchannelStateListener wrappedListener =
                    new LoadBalancer.SubchannelStateListener() {
                        @Override
                        public final void onSubchannelState(ConnectivityStateInfo status) {
                            // The caller's listener gets each state first and the health listener
                            // second, both receiving the same ConnectivityStateInfo object.
                            listener.onSubchannelState(status);
                            healthListener.onSubchannelState(status);
                        }
                    };
            delegate.start(wrappedListener);
        }

        /**
         * The delegate's attributes plus the flag checked in {@link HealthCheckingHelper#a},
         * so an already wrapped subchannel is not wrapped again.
         */
        @Override
        public final Attributes getAttributes() {
            Attributes attrs = delegate.getAttributes();
            Attributes.Key<Boolean> key = LoadBalancer.HAS_HEALTH_PRODUCER_LISTENER_KEY;
            // The flag is put first, and the containsKey check skips the delegate's own entry for
            // that key. The result therefore always maps the flag to TRUE, even if the delegate
            // stored another value under it.
            IdentityHashMap map = new IdentityHashMap<>(1);
            map.put(key, Boolean.TRUE);
            for (Attributes.Key entryKey : attrs.keys()) {
                if (!map.containsKey(entryKey)) {
                    map.put(entryKey, attrs.get(entryKey));
                }
            }
            Attributes.Builder result = Attributes.newBuilder();
            for (Object entry : map.entrySet()) {
                result.set((Attributes.Key) ((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
            }
            return result.build();
        }
    }
}
