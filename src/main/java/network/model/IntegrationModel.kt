package network.model

/**
 * One third-party integration an IntegrationsRequest reports.
 */
class IntegrationModel
