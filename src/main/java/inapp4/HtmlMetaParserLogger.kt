/*
 * Supplies a fixed log message for failures while reading HTML meta assets, shared as one
 * INSTANCE.
 */
package inapp4

class HtmlMetaParserLogger : Function0<String> {
    override fun invoke(): String {
        return "InApp_8.7.1_ResponseParser htmlMetaFromJson() "
    }

    companion object {
        @JvmField
        val INSTANCE: HtmlMetaParserLogger = HtmlMetaParserLogger()
    }
}
