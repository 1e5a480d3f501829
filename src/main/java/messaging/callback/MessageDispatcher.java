package messaging.callback;

import com.google.firebase.messaging.q_2;

import java.util.concurrent.Executor;

public interface MessageDispatcher {
    void addListener(Executor executor, MessageListener listener);

    /**
     * Delivers one incoming message; listeners are registered with the executor they run on.
     */
    void onMessage(q_2 message);
}
