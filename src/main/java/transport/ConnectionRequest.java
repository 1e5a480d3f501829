package transport;

/**
 * What a ConnectionClient is built for (ComponentHolder's default kind gets it from an UpcomingSessionMapper provider);
 * callers use no member.
 */
public class ConnectionRequest
{
}
