/*
 * Exception subclass holding just a message, with no extra state or behaviour.
 */
package com.alvinix.mdm.exceptions

class ContextNotInitializedException(msg: String):Exception(msg) {

}
