/*
 * Filters the stored objects of one class by field equality and keeps them in store order.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for io.realm.RealmQuery (Realm's native storage does not load on the JVM; this
 * in-memory Realm replaces it).
 * <p>
 * Picks the stored objects of one class whose fields hold the given values, in the order they
 * were stored.
 */
public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addEqual(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addEqual(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return addEqual(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return addEqual(fieldName, value);
    }

    /**
     * The results are a snapshot taken at this call, unlike Realm's live RealmResults, which
     * update as the data changes.
     */
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (E object : realm.objectsOf(clazz)) {
            if (matches(object)) {
                found.add(object);
            }
        }
        return new RealmResults<>(realm, clazz, found);
    }

    /**
     * The first matching object, or null.
     */
    public E findFirst() {
        for (E object : realm.objectsOf(clazz)) {
            if (matches(object)) {
                return object;
            }
        }
        return null;
    }

    private RealmQuery<E> addEqual(String fieldName, Object value) {
        for (Field field : Realm.fieldsOf(clazz)) {
            if (field.getName().equals(fieldName)) {
                fields.add(field);
                values.add(value);
                return this;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in " + clazz.getSimpleName());
    }

    private boolean matches(E object) {
        for (int i = 0; i < fields.size(); i++) {
            Object actual = Realm.fieldValue(object, fields.get(i));
            Object wanted = values.get(i);
            boolean equal;
            if (actual instanceof Number && wanted instanceof Number) {
                equal = ((Number) actual).longValue() == ((Number) wanted).longValue();
            } else {
                equal = actual == null ? wanted == null : actual.equals(wanted);
            }
            if (!equal) {
                return false;
            }
        }
        return true;
    }
}
