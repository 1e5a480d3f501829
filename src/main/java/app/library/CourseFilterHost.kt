package app.library

/** Where the course filter chips scroll to their selected chip: logs under its tag. */
interface CourseFilterHost {
    val logTag: String
}
