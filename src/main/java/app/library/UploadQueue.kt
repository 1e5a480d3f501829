package app.library

/**
 * The journal list's upload queue. JournalViewModel makes one as it starts; nothing is queued
 * through it yet.
 */
class UploadQueue
