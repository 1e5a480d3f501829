/*
 * Defines the shared Room statement that empties the whole PwaApiCache table, dropping every
 * cached answer at once.
 */
package app.repository

import androidx.room.SharedSQLiteStatement
import com.dorrino.b2b.caching.database.MidaDexDatabase_Impl

/** Removes every cached answer from `PwaApiCache`. */
public class ArticleClearStatement(
    __db: MidaDexDatabase_Impl,
) : SharedSQLiteStatement(__db) {

    public override fun createQuery(): String = "DELETE FROM PwaApiCache"
}
