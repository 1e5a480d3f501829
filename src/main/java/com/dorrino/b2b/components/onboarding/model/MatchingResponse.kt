package com.dorrino.b2b.components.onboarding.model

/**
 * The therapist search's answer. The app reads nothing from its body yet: a non-null response
 * means the search succeeded, a null one that it failed or found nobody.
 */
class MatchingResponse
