/*
 * Declares two parameterless callbacks that an implementer supplies.
 */
package com.torsatro.app.permissions.storage

interface StorageInterface {
    fun storageProvided()
    fun showDialog()
}
