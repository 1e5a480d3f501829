package support

/** Clears an SDK instance's stored data when the user's data must be removed. */
class ComplianceHelper
