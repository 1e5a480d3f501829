package app.profile.ui
