package prefs;

/**
 * The preferences a PreferencesStore is built over (ComponentHolder kind 2 gets it from a provider); callers use no member.
 */
public class Preferences
{
}
