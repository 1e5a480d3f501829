package inapp.nudge.display

/** A log line of a video nudge ([VideoNudgeBuilder]), picked by [kind]. */
class BackClickListener2(private val builder: VideoNudgeBuilder, private val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        0 -> "${builder.tag} onCompletion() : video completed"
        else -> "${builder.tag} step $kind"
    }
}
