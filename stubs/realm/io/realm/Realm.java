// Stand-in for Realm Java, written for this project (not Realm's code): Realm's native core does not run on
// the JVM, so this keeps objects in memory, in a static map that lives as long as the JVM.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.io.Closeable;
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
 * time; cancelling one (or an exception in executeTransaction) restores the rows and their field values.
 */
public class Realm implements Closeable {

    /** Body of {@link #executeTransaction}. */
    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<String, Store> STORES = new HashMap<>();
    private static volatile Context applicationContext;

    private final RealmConfiguration configuration;
    private final Store store;
    private volatile boolean inTransaction;
    private volatile boolean closed;

    private Realm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
    }

    /** Keeps the application context; nothing else needs setting up in memory. */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
    }

    public static Context getApplicationContext() {
        return applicationContext;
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
            return new Realm(configuration, store);
        }
    }

    /** Drops the store named in the configuration, so the next getInstance starts empty. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        synchronized (STORES) {
            return STORES.remove(configuration.getRealmFileName()) != null;
        }
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    // ---- queries ----

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    // ---- transactions ----

    public void beginTransaction() {
        checkOpen();
        store.writeLock.lock();
        if (inTransaction || store.writeLock.getHoldCount() > 1) {
            store.writeLock.unlock();
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        inTransaction = true;
        store.save();
    }

    public void commitTransaction() {
        endTransaction(false);
    }

    public void cancelTransaction() {
        endTransaction(true);
    }

    private void endTransaction(boolean rollBack) {
        checkOpen();
        if (!inTransaction || !store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Not in a write transaction.");
        }
        if (rollBack) {
            store.restore();
        } else {
            store.discardSaved();
        }
        inTransaction = false;
        store.writeLock.unlock();
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    /** Runs the body in a write transaction: committed when it returns, rolled back if it throws. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (inTransaction) {
                cancelTransaction();
            }
            throw e;
        }
    }

    // ---- writes (only inside a transaction) ----

    /** Stores a copy of the object; an object with an equal primary key already stored is an error. */
    public void insert(RealmModel object) {
        checkWrite();
        store.put(checkObject(object), false);
    }

    /** Like insert, but an object with an equal primary key takes the new field values instead. */
    public void insertOrUpdate(RealmModel object) {
        checkWrite();
        store.put(checkObject(object), true);
    }

    /** Removes every object of exactly this class. */
    public void delete(Class<? extends RealmModel> clazz) {
        checkWrite();
        store.removeClass(clazz);
    }

    // ---- copies out ----

    /** Returns an unmanaged copy of a managed, not deleted object. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkOpen();
        Store owner = storeOf(checkObject(realmObject));
        if (owner == null || !owner.contains(realmObject)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        synchronized (owner) {
            return (E) copy(realmObject);
        }
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        if (realmObjects == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            copies.add(copyFromRealm(object));
        }
        return copies;
    }

    // ---- lifecycle ----

    @Override
    public void close() {
        if (inTransaction && store.writeLock.isHeldByCurrentThread()) {
            cancelTransaction();
        }
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    // ---- helpers shared with RealmQuery, RealmResults and RealmObject ----

    Store store() {
        return store;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    void checkWrite() {
        checkOpen();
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

    /** The store the object was handed out from, or null when it is unmanaged. */
    static Store storeOf(Object object) {
        if (object instanceof RealmObject) {
            return ((RealmObject) object).realmStore;
        }
        synchronized (STORES) {
            for (Store store : STORES.values()) {
                if (store.contains(object)) {
                    return store;
                }
            }
        }
        return null;
    }

    private static final Map<Class<?>, Field[]> FIELDS = new ConcurrentHashMap<>();

    /** Instance fields of the class and its superclasses, up to but leaving out RealmObject. */
    static Field[] fields(Class<?> clazz) {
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

    static Field primaryKey(Class<?> clazz) {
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

        private List<Object> table(Class<?> clazz) {
            return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
        }

        synchronized Object put(Object object, boolean update) {
            if (contains(object)) {
                return object;
            }
            List<Object> table = table(object.getClass());
            Field key = primaryKey(object.getClass());
            if (key != null) {
                Object value = read(key, object);
                for (Object existing : table) {
                    if (Objects.equals(read(key, existing), value)) {
                        if (!update) {
                            throw new RealmPrimaryKeyConstraintException(
                                    "Primary key value already exists: " + value + " .");
                        }
                        copyFields(object, existing);
                        return existing;
                    }
                }
            }
            Object stored = copy(object);
            if (stored instanceof RealmObject) {
                ((RealmObject) stored).realmStore = this;
            }
            table.add(stored);
            return stored;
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

        synchronized boolean remove(Object object) {
            List<Object> table = tables.get(object.getClass());
            if (table != null) {
                for (int i = 0; i < table.size(); i++) {
                    if (table.get(i) == object) {
                        table.remove(i);
                        return true;
                    }
                }
            }
            return false;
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
