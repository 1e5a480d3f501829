package model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dorrino.b2b.components.login.model.Iso

/**
 * One row of the `countries` table: a country the phone-number and country pickers offer. The
 * display name is the key; time zones, ISO codes, dialling codes and allowed number lengths are
 * stored as text through the database's converters. Field order is the column order the DAO's
 * insert and query code use.
 */
@Entity(tableName = "countries")
data class Country(
    @PrimaryKey
    val displayName: String,
    val name: String,
    val region: String,
    val timezones: Map<String, Number>,
    val iso: Iso,
    val phone: List<String>,
    val emoji: String,
    val image: String,
    val phoneLength: List<String>
)
