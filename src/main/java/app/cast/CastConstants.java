package app.cast;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Shared request keys; the instances in the static block are created and not kept.
 */
public final class CastConstants
{
    /**
     * Used as identity keys, so each field must stay one shared instance.
     */
    public static final com.google.android.gms.common.api.a_2.g_2 sessionRequests = new com.google.android.gms.common.api.a_2.g_2<>();
    public static final com.google.android.gms.common.api.a_2.g_2 messageRequests = new com.google.android.gms.common.api.a_2.g_2<>();
    
    static {
        new com.google.android.gms.common.api.a_2.g_2<>();
        new com.google.android.gms.common.api.a_2.g_2<>();
        new com.google.android.gms.common.api.a_2.g_2<>();
        new com.google.android.gms.common.api.a_2.g_2<>();
        final Charset utf8 = StandardCharsets.UTF_8;
        "urn:x-cast:".concat("com.google.cast.multizone");
    }
}
