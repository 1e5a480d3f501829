package pushstorage

/** The push module's local store (notification clicks and the like). */
interface LocalRepository
