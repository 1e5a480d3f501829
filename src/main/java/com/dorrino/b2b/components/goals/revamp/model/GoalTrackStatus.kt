/*
 * Three goal tracking states: tracked, skipped or untracked.
 */
package com.dorrino.b2b.components.goals.revamp.model

enum class GoalTrackStatus {
  TRACKED,
  SKIPPED,
  UNTRACKED
}
