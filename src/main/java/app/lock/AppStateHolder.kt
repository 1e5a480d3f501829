package app.lock

/**
 * The lock view model's lazily made state holder. The code makes it but reads nothing from it,
 * so it has no members.
 */
class AppStateHolder
