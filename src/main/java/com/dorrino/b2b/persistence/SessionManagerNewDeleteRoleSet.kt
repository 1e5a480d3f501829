/*
 * Removes the stored role set and empties the in-memory rolesSet.
 */
package com.dorrino.b2b.persistence

suspend fun SessionManagerNew.deleteRoleSetSteps() {
    sessionManagerDataStore.deleteKey("roles_set")
    rolesSet = setOf()
}
