// Stand-in for Realm Java, written for this project (not Realm's code): Realm's native core does not run on
// the JVM, so this keeps objects in memory, in a static map that lives as long as the JVM.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * The managed objects a query found, in store order. It is a snapshot taken by findAll (later writes do not show
 * up in it), except that deleteAllFromRealm empties it.
 */
public class RealmResults<E> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> items;

    RealmResults(Realm realm, List<E> items) {
        this.realm = realm;
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /** Removes these objects from the store (inside a transaction); true if there was any. */
    public boolean deleteAllFromRealm() {
        realm.checkWrite();
        boolean any = !items.isEmpty();
        for (E item : items) {
            realm.store().remove(item);
        }
        items.clear();
        return any;
    }
}
