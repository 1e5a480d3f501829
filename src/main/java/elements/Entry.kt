package elements

/** An entry that is handed on paired with its index (see IntTag). */
interface Entry
