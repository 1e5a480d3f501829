package app.annotations

/** The states (ignore, warn, strict) that nullability annotations are read with, by annotation name. */
interface AnnotationStates
