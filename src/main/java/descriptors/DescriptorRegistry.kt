package descriptors

/**
 * A shared in-memory registry one merged factory hands out (JournalPaymentFactory case 8). Its
 * callers are not in the tree, so it only holds values by name.
 */
object DescriptorRegistry {
    @JvmField
    val value: HashMap<String, Any?> = HashMap()
}
