package query

/**
 * What one database query asks for: the columns ([projection], null for all), the where clause
 * with its arguments ([queryConstraints], null for every row), grouping, having, sort order and a
 * row [limit] (-1 for no limit).
 */
class QueryParams(
    val projection: Array<String>?,
    val queryConstraints: Pair<String, Array<String>>?,
    val groupBy: String? = null,
    val having: String? = null,
    val sortOrder: String? = null,
    val limit: Int = -1,
)
