package io.realm;

/**
 * Stand-in for io.realm.RealmModel (Realm's native storage does not load on the JVM; this
 * in-memory Realm replaces it).
 * <p>
 * Marks a class whose objects a {@link Realm} can store.
 */
public interface RealmModel {
}
