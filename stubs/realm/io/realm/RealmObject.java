// Stand-in for Realm Java, written for this project (not Realm's code): Realm's native core does not run on
// the JVM, so this keeps objects in memory, in a static map that lives as long as the JVM.
package io.realm;

/**
 * Base class for models. The only state it adds is the store an object was handed out from; the copy done by
 * insert and copyFromRealm never copies it.
 */
public abstract class RealmObject implements RealmModel {

    /** The store this object lives in, or null while unmanaged. Stays set after the object is deleted. */
    transient Realm.Store realmStore;

    /** True for objects returned by queries or copyToRealm, false for objects made with new or copyFromRealm. */
    public final boolean isManaged() {
        return realmStore != null;
    }

    /** True while unmanaged, or while managed and not yet deleted. */
    public final boolean isValid() {
        return isValid(this);
    }

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return Realm.storeOf(object) != null;
    }

    public static <E extends RealmModel> boolean isValid(E object) {
        Realm.Store store = Realm.storeOf(object);
        return store == null || store.contains(object);
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        Realm.Store store = Realm.storeOf(object);
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.remove(object);
    }
}
