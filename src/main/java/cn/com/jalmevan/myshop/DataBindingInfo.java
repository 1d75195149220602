/*
 * An empty class in this package; it declares no members at all.
 */
package cn.com.jalmevan.myshop;

public class DataBindingInfo {
}
