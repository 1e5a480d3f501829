package app.util.bits

import serialization.decoder.AbstractPrimitiveDecoder
import overrides.OverrideUtils
import symbols.MemberSymbol
import symbols.Symbol

class OverrideCollector(
    val overriddenSymbols: ArrayList<Symbol>,
    val log: EventLogger,
) : AbstractPrimitiveDecoder() {
    /**
     * Each fake override is resolved before it is recorded, so overriddenSymbols only holds
     * resolved members.
     */
    override fun decodeMember(fakeOverride: MemberSymbol) {
        OverrideUtils.resolveMember(fakeOverride, null)
        overriddenSymbols += fakeOverride
    }

    /**
     * Any merge of two members is treated as a conflict and always throws, naming the owner and
     * both symbols.
     */
    override fun mergeMembers(
        concrete: MemberSymbol?,
        fromCurrent: MemberSymbol,
    ) {
        error("Conflict in scope of ${this.log.owner}: $concrete vs $fromCurrent")
    }
}
