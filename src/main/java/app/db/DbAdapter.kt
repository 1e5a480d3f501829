package app.db

/** The messaging SDK's database access for one SDK instance (encrypted or not). */
class DbAdapter
