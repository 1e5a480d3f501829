/*
 * Keeps two Play services Api.ClientKey instances as static finals, built once when the class is
 * first loaded, so every user of sessionRequests or messageRequests shares one key object per
 * field for as long as the class stays loaded.
 */
package app.cast;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class CastConstants
{
    public static final com.google.android.gms.common.api.Api.ClientKey sessionRequests = new com.google.android.gms.common.api.Api.ClientKey<>();
    public static final com.google.android.gms.common.api.Api.ClientKey messageRequests = new com.google.android.gms.common.api.Api.ClientKey<>();
    
    static {
        new com.google.android.gms.common.api.Api.ClientKey<>();
        new com.google.android.gms.common.api.Api.ClientKey<>();
        new com.google.android.gms.common.api.Api.ClientKey<>();
        new com.google.android.gms.common.api.Api.ClientKey<>();
        final Charset utf8 = StandardCharsets.UTF_8;
        "urn:x-cast:".concat("com.google.cast.multizone");
    }
}
