// Stand-in for Realm Java, written for this project (not Realm's code): Realm's native core does not run on
// the JVM, so this keeps objects in memory, in a static map that lives as long as the JVM.
package io.realm;

/**
 * Base class for models. The only state it adds is the store an object was handed out from; the copy done by
 * insert and copyFromRealm never copies it.
 */
public abstract class RealmObject {

    /** The store this object lives in, or null while unmanaged. Stays set after the object is deleted. */
    transient Realm.Store realmStore;

    /** True for objects returned by queries, false for objects made with new or copyFromRealm. */
    public final boolean isManaged() {
        return realmStore != null;
    }

    public final void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        // No transaction is required here, where Realm throws IllegalStateException outside a
        // write transaction.
        realmStore.remove(this);
    }
}
