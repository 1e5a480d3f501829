package transport;

import android.content.Context;
import connection.ConnectionRequest;

/**
 * Pairs the application context with the request it serves (built by ComponentHolder's default kind).
 */
public final class ConnectionClient
{
    public final Context context;
    public final ConnectionRequest request;
    
    public ConnectionClient(final Context context, final ConnectionRequest request) {
        this.context = context;
        this.request = request;
    }
}
