package app.deactivation

/** The pre-deactivation sheet's content: the deactivation screen built on the sheet (PostDeactivationContent). */
typealias PreDeactivationContent = PostDeactivationContent
