package app.query

/**
 * A where clause: the selection with its "?" placeholders first, the values for them second
 * (WhereClause("campaign_id = ?", arrayOf(id))); QueryParams takes it as its queryConstraints.
 */
typealias WhereClause = Pair<String, Array<String>>
