package descriptors

/**
 * A shared in-memory table one merged factory hands out (CommonServiceFactory case 3). Its callers
 * are not in the tree, so it only holds values by name.
 */
object DescriptorSource {
    @JvmField
    val value: HashMap<String, Any?> = HashMap()
}
