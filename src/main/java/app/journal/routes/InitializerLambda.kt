package app.journal.routes

import app.journal.questions.JournalQuestionLoader

// Lazy initializer that creates the value selected by [kind].
class InitializerLambda(val kind: Int = 0) : Function0<Any?> {

    override fun invoke(): Any? = when (kind) {
        3 -> JournalQuestionLoader()
        else -> throw IllegalArgumentException("Unknown initializer kind $kind")
    }
}
