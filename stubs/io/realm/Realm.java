package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for io.realm.Realm (Realm's native storage does not load on the JVM; this in-memory
 * Realm replaces it).
 * <p>
 * Keeps the objects of each class in memory, one store per app files folder (where the default
 * realm file would be), so a store lasts as long as the process and the app's data. Writes happen
 * in a transaction, one at a time: they work on a copy of the store that replaces it on commit
 * and is dropped on cancel. Objects are copied in and out field by field, so a stored class needs
 * a no-argument constructor; the objects a query returns are the stored ones.
 */
public class Realm implements Closeable {
    private static final Map<String, Map<Class<?>, List<RealmModel>>> STORES = new HashMap<>();
    private static final ReentrantLock WRITE_LOCK = new ReentrantLock();
    private static String defaultPath;

    private final Map<Class<?>, List<RealmModel>> store;
    /** The store as this transaction changes it; null outside a transaction. */
    private Map<Class<?>, List<RealmModel>> working;
    private boolean closed;

    private Realm(Map<Class<?>, List<RealmModel>> store) {
        this.store = store;
    }

    /**
     * Must run before any instance is requested; the default realm belongs to this context's app
     * files folder.
     */
    public static synchronized void init(Context context) {
        defaultPath = new File(context.getFilesDir(), "default.realm").getAbsolutePath();
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultPath == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        Map<Class<?>, List<RealmModel>> store = STORES.get(defaultPath);
        if (store == null) {
            store = new LinkedHashMap<>();
            STORES.put(defaultPath, store);
        }
        return new Realm(store);
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * Runs the transaction's writes and commits them; if it throws, nothing is written and the
     * exception goes on.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /**
     * Starts a write transaction, waiting while another instance has one open.
     */
    public void beginTransaction() {
        checkOpen();
        if (working != null) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        WRITE_LOCK.lock();
        synchronized (store) {
            working = copyTables(store);
        }
    }

    public void commitTransaction() {
        checkInTransaction();
        synchronized (store) {
            store.clear();
            store.putAll(working);
        }
        working = null;
        WRITE_LOCK.unlock();
    }

    public void cancelTransaction() {
        checkInTransaction();
        working = null;
        WRITE_LOCK.unlock();
    }

    public boolean isInTransaction() {
        return working != null;
    }

    /**
     * Stores a copy of the object and returns the stored copy.
     */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkInTransaction();
        E copy = copyOf(object);
        add(copy);
        return copy;
    }

    /**
     * Stores a copy of the object.
     */
    public void insert(RealmModel object) {
        copyToRealm(object);
    }

    public void insert(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            insert(object);
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Removes every stored object of the class.
     */
    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        working.remove(clazz);
    }

    /**
     * Copies of the stored objects that stay usable after this instance is closed.
     */
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            copies.add(copyOf(object));
        }
        return copies;
    }

    /**
     * Closing in a transaction cancels it.
     */
    @Override
    public void close() {
        if (working != null) {
            cancelTransaction();
        }
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    /** The stored objects of the class, as this instance sees them now. */
    @SuppressWarnings("unchecked")
    <E extends RealmModel> List<E> objectsOf(Class<E> clazz) {
        checkOpen();
        if (working != null) {
            List<RealmModel> table = working.get(clazz);
            return table == null ? new ArrayList<E>() : new ArrayList<>((List<E>) table);
        }
        synchronized (store) {
            List<RealmModel> table = store.get(clazz);
            return table == null ? new ArrayList<E>() : new ArrayList<>((List<E>) table);
        }
    }

    /** Removes these stored objects (the very instances) of the class. */
    void remove(Class<?> clazz, Collection<? extends RealmModel> objects) {
        checkInTransaction();
        List<RealmModel> table = working.get(clazz);
        if (table == null) {
            return;
        }
        Set<RealmModel> gone = Collections.newSetFromMap(new IdentityHashMap<RealmModel, Boolean>());
        gone.addAll(objects);
        List<RealmModel> kept = new ArrayList<>();
        for (RealmModel object : table) {
            if (!gone.contains(object)) {
                kept.add(object);
            }
        }
        working.put(clazz, kept);
    }

    void checkInTransaction() {
        checkOpen();
        if (working == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void add(RealmModel object) {
        Class<?> clazz = object.getClass();
        List<RealmModel> table = working.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            working.put(clazz, table);
        }
        Field key = primaryKeyField(clazz);
        if (key != null) {
            Object value = fieldValue(object, key);
            for (RealmModel stored : table) {
                if (value == null ? fieldValue(stored, key) == null : value.equals(fieldValue(stored, key))) {
                    throw new IllegalArgumentException("Primary key value already exists: " + value);
                }
            }
        }
        table.add(object);
    }

    private static Map<Class<?>, List<RealmModel>> copyTables(Map<Class<?>, List<RealmModel>> tables) {
        Map<Class<?>, List<RealmModel>> copy = new LinkedHashMap<>();
        for (Map.Entry<Class<?>, List<RealmModel>> entry : tables.entrySet()) {
            copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        return copy;
    }

    /** The instance fields of the class and its superclasses below RealmObject. */
    static List<Field> fieldsOf(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Object fieldValue(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKeyField(Class<?> clazz) {
        for (Field field : fieldsOf(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <E> E copyOf(E object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Field field : fieldsOf(object.getClass())) {
                field.set(copy, field.get(object));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(object.getClass().getName() + " needs a no-argument constructor", e);
        }
    }
}
