/*
 * Checked exception that carries only a message, with no cause.
 */
package com.alvinix.mdm.exceptions;

public class ScepException extends Exception {
    public ScepException(String message) {
        super(message);
    }
}
