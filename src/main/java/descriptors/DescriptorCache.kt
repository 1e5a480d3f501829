package descriptors

/**
 * A shared in-memory cache one merged factory hands out (UtilityServiceFactory case 6). Its callers
 * are not in the tree, so it only holds values by name.
 */
object DescriptorCache {
    @JvmField
    val value: HashMap<String, Any?> = HashMap()
}
