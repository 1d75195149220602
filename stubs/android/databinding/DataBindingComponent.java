/*
 * Stand-in for the data binding runtime (com.android.databinding:library, not served): the
 * component interface that the data binding compiler would generate for this app.
 */
package android.databinding;

/**
 * Supplies instance binding adapters to the bindings. Every binding adapter used here
 * (android.databinding.adapters, cn.zalbetix.base.middle.utils.DataBingAdapter) is static, so the
 * component has no getters; bindings receive it and may be given null.
 */
public interface DataBindingComponent {
}
