/*
 * Declares how to register a listener to run on an executor and how to deliver message events.
 */
package messaging.callback;

import app.messaging.MessageEvent;

import java.util.concurrent.Executor;

public interface MessageDispatcher {
    void addListener(Executor executor, MessageListener listener);

    void onMessage(MessageEvent message);
}
