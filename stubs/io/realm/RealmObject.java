package io.realm;

/**
 * Stand-in for io.realm.RealmObject (Realm's native storage does not load on the JVM; this
 * in-memory Realm replaces it).
 * <p>
 * Base class of the objects a {@link Realm} stores. A subclass needs a no-argument constructor:
 * the store copies its objects field by field.
 */
public abstract class RealmObject implements RealmModel {
}
