// Stand-in for Realm Java, written for this project (not Realm's code): Realm's native core does not run on
// the JVM, so this keeps objects in memory, in a static map that lives as long as the JVM.
package io.realm;

import org.bson.types.ObjectId;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Finds the stored objects of exactly one class, in insertion order. Conditions name fields by
 * their Java field name (for a Kotlin property, the property name) and are joined with AND.
 */
public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmResults<E> findAll() {
        List<E> rows = realm.store().rows(clazz);
        rows.removeIf(row -> !matches(row));
        return new RealmResults<>(realm, rows);
    }

    /** The first matching object, or null when there is none. */
    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    public RealmQuery<E> equalTo(String fieldName, ObjectId value) {
        // The field's type is not checked, so a field of another type matches only where both
        // values are null, whereas Realm throws IllegalArgumentException for such a field.
        Field field = Realm.field(clazz, fieldName);
        conditions.add(row -> Objects.equals(Realm.read(field, row), value));
        return this;
    }

    private boolean matches(Object row) {
        for (Predicate<Object> condition : conditions) {
            if (!condition.test(row)) {
                return false;
            }
        }
        return true;
    }
}
