package query

import app.query.WhereClause

/**
 * What a database read asks for: the columns ([projection], null for all), the where clause with
 * its arguments, grouping, ordering and a row limit (-1 for none).
 */
class QueryParams(
    val projection: Array<String>?,
    val queryConstraints: WhereClause?,
    val groupBy: String? = null,
    val having: String? = null,
    val sortOrder: String? = null,
    val limit: Int = -1,
)
