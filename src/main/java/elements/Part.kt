package elements

/** One part of a value that may be made of two parts (see Combined). */
interface Part
