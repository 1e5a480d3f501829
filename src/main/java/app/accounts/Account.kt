package app.accounts

/** Identifies an account by its id. */
data class Account(val id: String)
