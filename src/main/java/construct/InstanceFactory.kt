package construct

/** Builds a new empty instance of the type it was made for (EnumSet and the like). */
interface InstanceFactory {
    fun createEnumSet(): Any?
}
