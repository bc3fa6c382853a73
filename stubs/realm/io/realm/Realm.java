// Stand-in for Realm Java, written for this project (not Realm's code): Realm's native core does not run on
// the JVM, so this keeps objects in memory, in a static map that lives as long as the JVM.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One instance is a handle on the store named by its configuration. Stores live in a static map, so a new
 * getInstance in the same JVM sees what earlier instances wrote. Stored objects are the ones handed out by
 * queries (managed); insert stores a field-by-field copy. Only one write transaction runs per store at a
 * time; an exception in executeTransaction restores the rows and their field values.
 */
public class Realm {

    /** Body of {@link #executeTransaction}. */
    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<String, Store> STORES = new HashMap<>();

    private final Store store;
    private volatile boolean inTransaction;

    private Realm(Store store) {
        this.store = store;
    }

    /** Only checks the context: nothing needs setting up in memory. */
    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
    }

    /**
     * Opens the store named in the configuration, creating it empty the first time. A store kept under another
     * schema version is emptied when the configuration allows deleting on migration; a lower version than the
     * stored one is refused.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        synchronized (STORES) {
            Store store = STORES.get(configuration.getRealmFileName());
            if (store == null) {
                store = new Store(configuration.getSchemaVersion());
                STORES.put(configuration.getRealmFileName(), store);
            } else if (store.schemaVersion != configuration.getSchemaVersion()) {
                if (configuration.shouldDeleteRealmIfMigrationNeeded()) {
                    store.clear();
                } else if (configuration.getSchemaVersion() < store.schemaVersion) {
                    throw new IllegalArgumentException("Provided schema version " + configuration.getSchemaVersion()
                            + " is less than last set version " + store.schemaVersion + ".");
                }
                store.schemaVersion = configuration.getSchemaVersion();
            }
            // The instance is usable from any thread, where Realm throws IllegalStateException
            // when an instance is used on a thread other than the one that opened it.
            return new Realm(store);
        }
    }

    // ---- queries ----

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    // ---- transactions ----

    /** Runs the body in a write transaction: committed when it returns, rolled back if it throws. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        store.writeLock.lock();
        if (inTransaction || store.writeLock.getHoldCount() > 1) {
            store.writeLock.unlock();
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        inTransaction = true;
        store.save();
        try {
            transaction.execute(this);
            store.discardSaved();
        } catch (Throwable e) {
            store.restore();
            throw e;
        } finally {
            inTransaction = false;
            store.writeLock.unlock();
        }
    }

    // ---- writes (only inside a transaction) ----

    /** Stores a copy of the object; an object with an equal primary key already stored is an error. */
    public void insert(RealmObject object) {
        checkWrite();
        // Only this object's own field values are copied, so a RealmObject or list it refers to is
        // shared, not stored, whereas Realm's insert also stores the objects it links to.
        store.put(checkObject(object));
    }

    /** Removes every object of exactly this class. */
    public void delete(Class<? extends RealmObject> clazz) {
        checkWrite();
        store.removeClass(clazz);
    }

    // ---- copies out ----

    /** Returns an unmanaged copy of a managed, not deleted object. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyFromRealm(E realmObject) {
        Store owner = checkObject(realmObject).realmStore;
        if (owner == null || !owner.contains(realmObject)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        synchronized (owner) {
            // The copy is shallow and shares lists and linked objects with the stored one, whereas
            // Realm's copyFromRealm also makes unmanaged copies of linked objects.
            return (E) copy(realmObject);
        }
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        if (realmObjects == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            copies.add(copyFromRealm(object));
        }
        return copies;
    }

    // ---- helpers shared with RealmQuery, RealmResults and RealmObject ----

    Store store() {
        return store;
    }

    void checkWrite() {
        if (!inTransaction) {
            throw new IllegalStateException(
                    "Changing Realm data can only be done from inside a transaction.");
        }
    }

    private static <T> T checkObject(T object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into or from Realm.");
        }
        return object;
    }

    private static final Map<Class<?>, Field[]> FIELDS = new ConcurrentHashMap<>();

    /** Instance fields of the class and its superclasses, up to but leaving out RealmObject. */
    private static Field[] fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> list = new ArrayList<>();
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        list.add(f);
                    }
                }
            }
            return list.toArray(new Field[0]);
        });
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void copyFields(Object from, Object to) {
        for (Field f : fields(from.getClass())) {
            try {
                f.set(to, f.get(from));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A new, unmanaged instance of the object's class (through its no-argument constructor) with its values. */
    private static Object copy(Object object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            Object copy = constructor.newInstance();
            copyFields(object, copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(object.getClass().getName() + " needs a no-argument constructor", e);
        }
    }

    /** The objects of one named realm: a list per class, in insertion order. */
    static final class Store {
        final ReentrantLock writeLock = new ReentrantLock();
        long schemaVersion;
        private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
        private Map<Class<?>, List<Object>> savedTables;
        private IdentityHashMap<Object, Object> savedValues;

        Store(long schemaVersion) {
            this.schemaVersion = schemaVersion;
        }

        /** Adds a managed copy of the object, unless it is already stored here. */
        synchronized void put(RealmObject object) {
            if (contains(object)) {
                return;
            }
            List<Object> table = tables.computeIfAbsent(object.getClass(), c -> new ArrayList<>());
            Field key = primaryKey(object.getClass());
            if (key != null) {
                Object value = read(key, object);
                for (Object existing : table) {
                    if (Objects.equals(read(key, existing), value)) {
                        throw new IllegalArgumentException("Primary key value already exists: " + value + " .");
                    }
                }
            }
            RealmObject stored = (RealmObject) copy(object);
            stored.realmStore = this;
            // Queries hand out this very instance, and nothing stops its fields being set outside
            // a transaction, whereas Realm throws IllegalStateException when a managed object is
            // changed outside a write transaction.
            table.add(stored);
        }

        @SuppressWarnings("unchecked")
        synchronized <E> List<E> rows(Class<E> clazz) {
            List<Object> table = tables.get(clazz);
            return table == null ? new ArrayList<>() : new ArrayList<>((List<E>) table);
        }

        synchronized boolean contains(Object object) {
            List<Object> table = tables.get(object.getClass());
            if (table != null) {
                for (Object o : table) {
                    if (o == object) {
                        return true;
                    }
                }
            }
            return false;
        }

        synchronized void remove(Object object) {
            List<Object> table = tables.get(object.getClass());
            if (table != null) {
                for (int i = 0; i < table.size(); i++) {
                    if (table.get(i) == object) {
                        table.remove(i);
                        return;
                    }
                }
            }
        }

        synchronized void removeClass(Class<?> clazz) {
            tables.remove(clazz);
        }

        synchronized void clear() {
            tables.clear();
        }

        /** Remembers the rows and their values at the start of a transaction. */
        synchronized void save() {
            savedTables = new LinkedHashMap<>();
            savedValues = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
                savedTables.put(e.getKey(), new ArrayList<>(e.getValue()));
                for (Object o : e.getValue()) {
                    savedValues.put(o, copy(o));
                }
            }
        }

        synchronized void restore() {
            if (savedTables != null) {
                tables.clear();
                tables.putAll(savedTables);
                for (Map.Entry<Object, Object> e : savedValues.entrySet()) {
                    copyFields(e.getValue(), e.getKey());
                }
            }
            discardSaved();
        }

        synchronized void discardSaved() {
            savedTables = null;
            savedValues = null;
        }
    }
}
