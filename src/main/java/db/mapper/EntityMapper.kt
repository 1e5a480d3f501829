/*
 * Converts rows of several local tables between Android Cursor or ContentValues and the record
 * types PayloadRecord, AttributeRecord, DataPoint, KeyValueRecord and the name/value pair alias.
 * Read methods take a cursor already placed on a row and read columns by fixed index, so the
 * query's projection order must match those indexes. Write methods key values by column name for
 * an insert or update. Every method passes the record's value or payload string to StorageCleaner
 * with this mapper's sdkInstance and context, using sanitizeRead on reads and sanitizeWrite on
 * writes; names, keys, times and counts pass untouched.
 */
package db.mapper

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import core.model.SdkInstance
import app.data2.AttributeRecord
import app.data2.DataPoint
import app.data2.KeyValueRecord
import app.data2.PayloadRecord
import app.security.StorageCleaner
import org.json.JSONObject

/** A stored user attribute as (name, value). */
typealias ExperimentItemBinding = Pair<String, String>

class EntityMapper(
    val context: Context,
    val sdkInstance: SdkInstance,
    // selects the mapper variant; every variant maps the same way
    variant: Int
) {

    fun toBatchEntity(batchCursor: Cursor): PayloadRecord {
        // Columns 0 to 3 are read as id, JSON text, retry count and retry reason; JSONObject
        // throws JSONException when the text is not valid JSON.
        val id = batchCursor.getLong(0)
        val jsonString = batchCursor.getString(1)
        StorageCleaner.sanitizeRead(sdkInstance,context,jsonString)
        val json = JSONObject(jsonString)
        val retryCount = batchCursor.getInt(2)
        // A null retry reason becomes the text of an empty JSON array, so the record never gets
        // null here.
        val retryReason = batchCursor.getString(3) ?: "[]"

        return PayloadRecord(id,json,retryCount,retryReason)
    }

    fun toAttribute(attributeCursor: Cursor): AttributeRecord {
        // Column 0 is skipped, and columns 1 to 4 supply name, value, tracked time and datatype;
        // tracked time is passed first to AttributeRecord.
        val name = attributeCursor.getString(1)
        val value = attributeCursor.getString(2)
        StorageCleaner.sanitizeRead(sdkInstance,context,value)
        val trackedTime = attributeCursor.getLong(3)
        val datatype = attributeCursor.getString(4)
        return AttributeRecord(trackedTime,name,value,datatype)
    }



    fun attributeToValues(a: AttributeRecord) : ContentValues{
        val cv = ContentValues()
        cv.put("name", a.name)
        val value = a.value
        StorageCleaner.sanitizeWrite(sdkInstance,context,value)
        cv.put("value", value)
        cv.put("last_tracked_time", a.lastTrackedTime)
        cv.put("datatype", a.datatype)
        return cv
    }

    fun batchToValues(batchEntity: PayloadRecord): ContentValues {
        val cv = ContentValues()
        // An id of -1 marks a batch without an id, so _id is left out of the values and only a
        // known id is written.
        if(batchEntity.id != -1L){
            cv.put("_id",batchEntity.id)
        }
        val json = batchEntity.payload.toString()
        StorageCleaner.sanitizeWrite(sdkInstance,context,json)
        cv.put("batch_data", json)
        cv.put("retry_count", batchEntity.count)
        cv.put("retry_reason", batchEntity.tag)
        return cv
    }

    fun logToValues(c: DataPoint) : ContentValues{
        val cv = ContentValues()
        if(c.id != -1L){
            cv.put("_id",c.id)
        }
        cv.put("gtime", c.time)
        val details = c.details
        StorageCleaner.sanitizeWrite(sdkInstance, context, details)
        cv.put("details",details)
        return cv

    }

    fun userAttributeToValues(h: ExperimentItemBinding): ContentValues {
        val cv = ContentValues()
        cv.put("attribute_name", h.first)
        val value = h.second
        StorageCleaner.sanitizeWrite(sdkInstance,context,value)
        cv.put("attribute_value", value)
        return cv
    }


    fun eventToValues(e: KeyValueRecord): ContentValues {
        val cv = ContentValues()
        if(e.id != -1L){
            cv.put("_id",e.id)
        }
        cv.put("key", e.key)
        val value = e.value
        StorageCleaner.sanitizeWrite(sdkInstance,context,value)
        cv.put("value", value)
        cv.put("timestamp", e.timestamp)

        return cv
    }

    fun toLog(logCursor: Cursor): DataPoint {
        val id = logCursor.getLong(0)
        val time = logCursor.getLong(1)
        val details = logCursor.getString(2)
        StorageCleaner.sanitizeRead(sdkInstance,context,details)
        return DataPoint(id,details,time)
    }

    fun toUserAttribute(cursor: Cursor): ExperimentItemBinding {
        // Only columns 1 and 2 are read, as name and value; column 0 is skipped, as in
        // toAttribute.
        val name = cursor.getString(1)
        val value = cursor.getString(2)
        StorageCleaner.sanitizeRead(sdkInstance,context,value)
        return ExperimentItemBinding(name,value)
    }

    fun toEvent(cursor: Cursor): KeyValueRecord {
        val id = cursor.getLong(0)
        val key = cursor.getString(1)
        val value = cursor.getString(2)
        StorageCleaner.sanitizeRead(sdkInstance,context,value)
        val timestamp = cursor.getLong(3)
        // KeyValueRecord takes key and value before id and timestamp, an order that differs from
        // the column order 0 to 3.
        return KeyValueRecord(key,value,id,timestamp)
    }



}
