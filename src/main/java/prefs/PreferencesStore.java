package prefs;

import android.content.Context;

/**
 * Pairs the application context with the preferences it stores into (built by ComponentHolder kind 2).
 */
public final class PreferencesStore
{
    public final Context context;
    public final Preferences preferences;
    
    public PreferencesStore(final Context context, final Preferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }
}
