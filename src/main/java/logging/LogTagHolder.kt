package logging

/** Something that logs under a tag: callbacks handed one log their errors under [tag]. */
interface LogTagHolder {
    val tag: String
}
