/*
 * Turns a list of parcelable entries, each a key with named fields, into a two-level map and
 * points every field's owner back at the new instance. writeToParcel rebuilds entries from that
 * map and writes them, together with version and tag, as numbered safe-parcel fields. The
 * companion CREATOR handles reading back. toString walks the same map for display.
 */
package parcel.map

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.android.gms.common.server.response.FastJsonResponse

/**
 * Parcelable map from a name to its named fields. Every field is linked back to this instance.
 */
class ParcelableStringMap(version: Int, tag: String?, list: ArrayList<ParcelableEntry>) :
    AbstractSafeParcelable() {
    @JvmField
    val version: Int

    @JvmField
    val tag: String

    @JvmField
    val entries: HashMap<String, HashMap<String, FastJsonResponse.Field<*, *>>>

    init {
        this.version = version
        val map = HashMap<String, HashMap<String, FastJsonResponse.Field<*, *>>>()
        val size = list.size
        var index = 0
        while (index < size) {
            val entry = list[index]
            val key = entry.key
            val value = HashMap<String, FastJsonResponse.Field<*, *>>()
            val values = entry.fields
            // A null field list fails here, before its size is read.
            Preconditions.checkNotNull(values)
            val valueCount = values.size
            var index2 = 0

            while (index2 < valueCount) {
                val pair = values[index2]
                // If one entry repeats a field name, the last field wins.
                value[pair.key] = pair.field
                index2++
            }
            // A later entry with the same key replaces the earlier entry's inner map entirely.
            map[key] = value
            index++
        }
        entries = map
        // Tag is checked only after the whole list has been converted.
        Preconditions.checkNotNull(tag)

        this.tag = tag!!
        // Owners are linked only after entries is assigned, so every field in the final map refers
        // to this instance.
        for (stringKey in entries.keys) {
            val fields = entries[stringKey]!!
            for (fieldName in fields.keys) {
                (fields[fieldName] as FastJsonResponse.Field<*, *>).owner = this
            }
        }
    }

    override fun toString(): String {
        val builder = StringBuilder()
        val map = entries
        for (key in map.keys) {
            builder.append(key)
            builder.append(":\n")
            val fields = map[key]!!
            for (fieldName in fields.keys) {
                builder.append("  ")
                builder.append(fieldName)
                builder.append(": ")
                builder.append(fields[fieldName])
            }
        }
        return builder.toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields are written as numbered ids 1 to 3 inside one header, which is closed by SafeParcelWriter at
        // the end.
        val header = SafeParcelWriter.beginObjectHeader(dest)
        SafeParcelWriter.writeInt(dest, 1, version)

        // Entries are written in HashMap iteration order, which may differ from the order of the
        // constructor's list.
        val list = ArrayList<ParcelableEntry>()
        for (entry in entries.keys) {
            list.add(ParcelableEntry(entry, entries[entry]))
        }
        SafeParcelWriter.writeTypedList(dest, 2, list, false)
        SafeParcelWriter.writeString(dest, 3, tag, false)
        SafeParcelWriter.finishObjectHeader(dest, header)
    }

    /**
     * A parcelable creator for a parcelable string map
     */
    companion object {
        /**
         * Creator responsible for creating a [ParcelableStringMap] from a [android.os.Parcel]
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableStringMap> =
            ParcelableStringMapCreator()
    }

}
