/*
 * Wraps android.util.Log for one tag. Debug output is emitted only when the tag fits the
 * 23-character limit and is loggable at DEBUG level, while logNullBundleError always logs at error
 * level. All messages go through formatMessage.
 */
package app.cast;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Locale;

public final class TagLogger
{
    public final String messagePrefix;
    public final String tag;
    public final boolean isTagValid;
    public TagLogger(String str) {
        Preconditions.checkNotEmpty(str, "The log tag cannot be null or empty.");
        tag = str;
        // Log.isLoggable does not accept tags longer than 23 characters
        isTagValid = str.length() <= 23;
        // TextUtils.isEmpty(null) is true, so messagePrefix is always null and formatMessage adds
        // no prefix.
        messagePrefix = (!TextUtils.isEmpty(null)) ? "[null] " : null;
    }
    
    public final void logDebugThrowable(Exception ex, String formatMessage, final Object... array) {
        if (isTagValid && Log.isLoggable(tag, 3)) {
            final String tag = this.tag;
            formatMessage = this.formatMessage(formatMessage, array);
            Log.d(tag, formatMessage, ex);
        }
    }
    
    public final void logDebug(final String s, final Object... array) {
        if (isTagValid && Log.isLoggable(tag, 3)) {
            Log.d(tag, this.formatMessage(s, array));
        }
    }
    
    public final void logNullBundleError(final Object... array) {
        Log.e(tag, this.formatMessage("Bundle is null", array));
    }
    
    public final String formatMessage(String format, final Object... args) {
        String s = format;
        // Formatting happens only when arguments are given, so a message with a literal % and no
        // args passes through unchanged; Locale.ROOT keeps digits locale-independent. Example:
        // ("seq=%d", 5) gives "seq=5".
        if (args.length != 0) {
            format = String.format(Locale.ROOT, format, args);
            s = format;
        }
        final String messagePrefix = this.messagePrefix;
        if (!TextUtils.isEmpty(messagePrefix)) {
            format = String.valueOf(messagePrefix).concat(String.valueOf(s));
            s = format;
        }
        return s;
    }
}
