// Stand-in for Realm Java, written for this project (not Realm's code): Realm's native core does not run on
// the JVM, so this keeps objects in memory, in a static map that lives as long as the JVM.
package io.realm.exceptions;

/** Thrown when an insert would store a second object with the same primary key. */
public class RealmPrimaryKeyConstraintException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public RealmPrimaryKeyConstraintException(String message) {
        super(message);
    }
}
