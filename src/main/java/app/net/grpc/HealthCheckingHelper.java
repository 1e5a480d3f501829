package app.net.grpc;

import checks.Checks;

import serialization.decoder.HealthStatus;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * A helper whose created subchannels also report health updates to the listener
 * passed in the creation arguments.
 */
public final class HealthCheckingHelper extends ForwardingHelper {

    public final io.grpc.i_2.e_2 delegateHelper;

    public HealthCheckingHelper(io.grpc.i_2.e_2 delegateHelper) {
        this.delegateHelper = delegateHelper;
    }

    @Override
    public final io.grpc.i_2.e_2 delegate() {
        return delegateHelper;
    }

    /**
     * Wraps the delegate's result only when the arguments carry a listener. A picker whose
     * attributes already hold the io.grpc.i_2.d flag is returned as is.
     */
    @Override
    public final io.grpc.i_2.i_3 a(io.grpc.i_2.b_2 args) {
        io.grpc.a_2.b_2 listenerKey = io.grpc.i_2.b;
        io.grpc.i_2.k_2 healthListener = (io.grpc.i_2.k_2) args.a();
        io.grpc.i_2.i_3 picker = super.a(args);
        if (healthListener != null && picker.c().a.get(io.grpc.i_2.d) == null) {
            return new HealthCheckingPicker(picker, healthListener);
        }
        return picker;
    }

    public static final class HealthCheckingPicker extends ForwardingPicker {
        public final io.grpc.i_2.i_3 delegate;
        public final io.grpc.i_2.k_2 healthListener;

        public HealthCheckingPicker(io.grpc.i_2.i_3 delegate, io.grpc.i_2.k_2 healthListener) {
            Checks.notNull(delegate, "delegate");
            this.delegate = delegate;
            Checks.notNull(healthListener, "healthListener");
            this.healthListener = healthListener;
        }

        @Override
        public final io.grpc.i_2.i_3 delegate() {
            return delegate;
        }

        @Override
        public final void h(io.grpc.i_2.k_2 listener) {
            // Each status reaches the caller's listener first, then the listener from the creation
            // arguments.
            io.grpc.i_2.k_2 wrappedListener =
                    new io.grpc.i_2.k_2() {
                        @Override
                        public final void a(HealthStatus status) {
                            listener.a(status);
                            healthListener.a(status);
                        }
                    };
            delegate.h(wrappedListener);
        }

        /**
         * The delegate's attributes plus the flag checked in {@link HealthCheckingHelper#a},
         * so an already wrapped subchannel is not wrapped again.
         */
        @Override
        public final io.grpc.a_2 c() {
            io.grpc.a_2 attrs = delegate.c();
            io.grpc.a_2.b_2<Boolean> key = io.grpc.i_2.d;
            // The flag is put first and the delegate's entries are copied only for other keys. The
            // flag stays TRUE even if the delegate set that key. Keys are matched by identity.
            IdentityHashMap map = new IdentityHashMap<>(1);
            map.put(key, Boolean.TRUE);
            for (Map.Entry entry : attrs.a.entrySet()) {
                if (!map.containsKey(entry.getKey())) {
                    map.put((io.grpc.a_2.b_2) entry.getKey(), entry.getValue());
                }
            }
            return new io.grpc.a_2(map);
        }
    }
}
