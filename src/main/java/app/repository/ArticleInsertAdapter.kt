package app.repository

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.dorrino.b2b.caching.database.MidaDexDatabase_Impl
import pwa.PWAApiCache

/**
 * Inserts one cached answer into `PwaApiCache`; a row with the same url is replaced. The column
 * order of the query fixes the placeholder indices used in bind.
 */
public class ArticleInsertAdapter(
    __db: MidaDexDatabase_Impl,
) : EntityInsertionAdapter<PWAApiCache>(database = __db) {

    public override fun createQuery(): String = "INSERT OR REPLACE INTO `PwaApiCache` (`url`,`request_type`,`request_header_origin`,`response_code`,`response_headers`,`response`) VALUES (?,?,?,?,?,?)"

    public override fun bind(statement: SupportSQLiteStatement, entity: PWAApiCache) {
        statement.bindString(1, entity.url)
        statement.bindString(2, entity.requestType)
        statement.bindString(3, entity.requestHeaderOrigin)
        statement.bindLong(4, entity.responseCode.toLong())
        statement.bindString(5, entity.responseHeaders)
        statement.bindString(6, entity.response)
    }
}
