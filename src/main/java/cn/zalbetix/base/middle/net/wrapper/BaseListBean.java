package cn.zalbetix.base.middle.net.wrapper;

import java.util.List;

/**
 * 分页列表：一页的数据与分页信息
 * <p>
 * pageNo counts from 1; total is the number of items over all pages.
 */
public class BaseListBean<T> {

    /** 本页数据 */
    private List<T> list;

    /** 总条数 */
    private int total;

    /** 当前页，从 1 开始 */
    private int pageNo;

    /** 每页条数 */
    private int pageSize;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
