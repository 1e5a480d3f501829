package app.callbacks2

import app.profile.repository.NetworkRepository

/** Lazily builds the repository that posts the WhatsApp consent (kind 20). kind tells the initialisers apart. */
class CourseLazyInitializer(private val kind: Int) : () -> Any {
    override fun invoke(): Any = NetworkRepository()
}
