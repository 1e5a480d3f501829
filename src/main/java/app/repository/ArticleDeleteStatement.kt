package app.repository

import androidx.room.SharedSQLiteStatement
import com.dorrino.b2b.caching.database.MidaDexDatabase_Impl

/**
 * Removes the cached answer of one url from `PwaApiCache`; the url is bound to the one
 * placeholder. [kind] is the statement's number in the DAO (0: delete by url).
 */
public class ArticleDeleteStatement(
    __db: MidaDexDatabase_Impl,
    @JvmField val kind: Int,
) : SharedSQLiteStatement(__db) {

    public override fun createQuery(): String = "DELETE FROM PwaApiCache WHERE url = ?"
}
