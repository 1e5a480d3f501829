/*
 * Orders layout nodes deepest first and breaks depth ties by ascending hash code. For example,
 * depth 3 comes before depth 1.
 */
package app.data3

import androidx.compose.ui.node.LayoutNode

internal object ReverseDepthComparator : Comparator<LayoutNode> {
    override fun compare(node: LayoutNode, other: LayoutNode): Int {
        val depthComparison = other.depth.compareTo(node.depth)
        if (depthComparison != 0) {
            return depthComparison
        }
        val nodeHash = node.hashCode()
        val otherHash = other.hashCode()
        return nodeHash.compareTo(otherHash)
    }
}
