package garrelio.presentation.manager
