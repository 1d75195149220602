package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for io.realm.annotations.PrimaryKey (Realm's native storage does not load on the JVM;
 * this in-memory Realm replaces it).
 * <p>
 * Marks the field whose value tells the stored objects of a class apart: a Realm refuses a second
 * object with a value already stored.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
