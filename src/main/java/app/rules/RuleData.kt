package app.rules

/**
 * One condition of a trigger rule: its [operator] ("on", "between", "exists", "is" and the like),
 * the operand [value], the second operand [upperValue] of a range, and [timeMode] ("absolute",
 * "relative_past" or "relative_future"), which tells how date operands are read.
 */
class RuleData(
    val operator: String?,
    val value: Any?,
    val upperValue: Any?,
    val timeMode: String?,
)
