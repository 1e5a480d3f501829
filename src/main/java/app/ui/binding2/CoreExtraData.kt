package app.ui.binding2

/** The extra data payload that a core extra-data request sends along with its token. */
class CoreExtraData
