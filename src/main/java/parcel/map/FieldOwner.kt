package parcel.map

import com.google.android.gms.common.server.response.FastJsonResponse
import java.util.WeakHashMap

private val owners = WeakHashMap<FastJsonResponse.Field<*, *>, ParcelableStringMap>()

/**
 * The map a field belongs to: ParcelableStringMap links every field it holds back to itself, so a
 * field reached through any key finds its map. Kept beside the field (weakly, so it does not keep
 * the field alive); null for a field no map has taken.
 */
var FastJsonResponse.Field<*, *>.owner: ParcelableStringMap?
    get() = synchronized(owners) { owners[this] }
    set(value) {
        synchronized(owners) { if (value == null) owners.remove(this) else owners[this] = value }
    }
