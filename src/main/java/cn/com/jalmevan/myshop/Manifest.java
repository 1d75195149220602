/*
 * Exposes the package's custom MIPUSH_RECEIVE permission name as a string constant.
 */
package cn.com.jalmevan.myshop;

public final class Manifest {
  public final static class permission {
    public static final String MIPUSH_RECEIVE = "cn.com.jalmevan.myshop.permission.MIPUSH_RECEIVE";
  }
}
