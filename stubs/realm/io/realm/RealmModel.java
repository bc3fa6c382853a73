// Stand-in for Realm Java, written for this project (not Realm's code): Realm's native core does not run on
// the JVM, so this keeps objects in memory, in a static map that lives as long as the JVM.
package io.realm;

/** Marker for classes that can be stored in a Realm. */
public interface RealmModel {
}
