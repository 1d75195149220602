package cn.com.jalmevan.myshop.main.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a constant of IMainTab as a bottom tab. MainActivity reads it by reflection at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MainTab {

    /** Position in the bottom bar, also the tab's key. */
    int index();

    /** Icon drawable (a selector) shown above the name. */
    int tabResId();

    String tabName();

    /** Route path of the tab's fragment. */
    String fragmentName();
}
