package nsp

/**
 * Helper for next-session proposals (NSP, the tentative sessions a provider offers); the
 * upcoming-session mapper is handed one along with the sessions it maps.
 */
class NspUtil
