package cn.com.jalmevan.myshop.order.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The tracking of one parcel of an order. Serializable: each parcel goes to its own page in a
 * Bundle.
 */
public class LogisticsBean implements Serializable {

    private String companyName;
    private String logisticsCode;
    /** 包裹内商品的图片 */
    private String pic;
    /** 物流轨迹，最新的在前 */
    private List<Process> processList;

    public String getCompanyName() {
        return companyName;
    }

    public String getLogisticsCode() {
        return logisticsCode;
    }

    public String getPic() {
        return pic;
    }

    public List<Process> getProcessList() {
        return processList;
    }

    /**
     * One tracking step: what happened (context) and when (ftime, display text).
     */
    public static class Process implements Serializable {

        private String context;
        private String ftime;

        public String getContext() {
            return context;
        }

        public String getFtime() {
            return ftime;
        }
    }
}
