/*
 * Plain Exception subclass whose constructor passes its message straight to Exception.
 */
package com.alvinix.mdm.exceptions

class RepositoryException (msg: String):Exception(msg) {

}
