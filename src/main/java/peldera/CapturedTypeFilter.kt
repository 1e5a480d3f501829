package peldera

import cj.b_2
import pj.n0_2

/**
 * Matches a type whose A0() value is a b_2; usable wherever a predicate on n0_2 is expected.
 */
object CapturedTypeFilter : (n0_2) -> Boolean {
    override fun invoke(p1: n0_2): Boolean = p1.A0() is b_2
}
