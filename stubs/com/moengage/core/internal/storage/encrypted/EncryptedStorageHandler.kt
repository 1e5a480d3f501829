// Stands in for MoEngage's EncryptedStorageHandler (com.moengage.core.internal.storage.encrypted,
// not served by the registry): the interface of the optional encrypted-storage module, which is
// not present here, so the app's reflective load finds no implementation.
package com.moengage.core.internal.storage.encrypted

interface EncryptedStorageHandler
