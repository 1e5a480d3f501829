/*
 * Receives a tick value, or an event made of a long, a code and a payload.
 */
package app.cast;

import app.api.callbacks.DimensionResources;

public interface CastEventListener
{
    void onTick(final long p0);
    
    void onEvent(final long p0, final int p1, final DimensionResources p2);
}
