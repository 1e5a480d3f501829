package app.dashboard.repository

/** The backend service for the user's access flags; the dashboard only builds it. */
interface AuthAccessFlags
