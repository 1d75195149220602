package cn.com.jalmevan.myshop.mine.bean;

/**
 * What an address view shows of an address.
 */
public interface IBaseAddressBean {

    Long getAddressId();

    boolean isDefault();

    String getAddressee();

    String getPhone();

    String getDetail();

    /** Region followed by the detail. */
    String getFullAddress();

    String getProvinceCityDistrict();

    /** Label of the address type (school, company, home...), empty when none. */
    String getTypeStr();
}
