package app.experiment.notifications

/** A one-off event the goal-notifications screen receives from its view model's event channel. */
sealed interface ExperimentNotificationsUiEvent
