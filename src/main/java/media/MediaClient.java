package media;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The media side of a cast session: the listeners told about the media queue.
 */
public class MediaClient {
    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    /** Told when the local media queue may no longer match the receiver's. */
    public interface Listener {
        void onQueueOutOfSync();
    }

    /** Controls a session's media through the client it hands calls to. */
    public static class Controller {
        public final MediaClient delegate;

        public Controller(MediaClient delegate) {
            this.delegate = delegate;
        }
    }
}
