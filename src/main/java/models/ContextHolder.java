package models;

import android.content.Context;

/**
 * Holds the context a provider hands out (ComponentHolder's default kind reads it to build a ConnectionClient).
 */
public final class ContextHolder
{
    public final Context context;
    
    public ContextHolder(final Context context) {
        this.context = context;
    }
}
