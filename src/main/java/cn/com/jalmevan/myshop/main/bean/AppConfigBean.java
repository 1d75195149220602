/*
 * Holds the app's configuration as parsed by Gson: one download QR code string and seven rule or
 * entry sections, each a ConfigDetailBean of plain strings keyed by the JSON names in the
 * @SerializedName annotations. getDefaultAppConfig builds an instance whose seven sections are
 * empty beans rather than null, so a caller can read a section's fields before any server config
 * has been parsed. Both classes are Serializable with fixed serialVersionUID values, so instances
 * can go through Java serialization and be read back.
 */
package cn.com.jalmevan.myshop.main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppConfigBean implements Serializable {

    /**
     * Fixed so that bytes written by Java serialization still read back after the class changes;
     * altering the value makes earlier serialized instances fail to load with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -863325837045388356L;

    /**
     * no_vip : {"id":"1","type":"2","title":"未开会员区规则名称","two_title":"未开会员区规则名称","pic":"未开会员区动态图片","con_type":"2"} 未开会员区规则
     * qrcode : {"id":"1","type":"3","title":"推广官的规则","two_title":"推广官的规则","pic":"推广官的规则的入口图片","con_type":"1"} 推广官的规则
     * community_management : {"id":"2","type":"4","title":"社群管理","two_title":"社群管理","pic":"社群管理入口图片","con_type":"2"} 社群管理
     * apply_vip : {"id":"2","type":"9","title":"申请vip的规则","two_title":"申请vip的规则2","pic":"申请vip的规则的","con_type":"2"} 申请vip的规则
     * invite_vip : {"id":"1","type":"5","title":"邀请vip的规则","two_title":"邀请vip的规则2","pic":"邀请vip的规则的图标","con_type":"2"} 邀请vip的规则
     * vip : {"id":"1","type":"6","title":"vip区显示规则以及消息","two_title":"vip区显示规则以及消息2","pic":"vip区显示规则以及消息的图片","con_type":"2"} vip区显示规则以及消息
     * communication_group : {"id":"3","type":"7","title":"沟通群规则","two_title":"沟通群规则2","pic":"沟通群规则的图片","con_type":"2"} 沟通群规则
     */

    @SerializedName("download_qrcode")
    private String downloadQrcode;
    /**
     * Java field names differ from the JSON keys, so Gson matches only on the annotation value;
     * renaming a field is harmless, but editing an annotation string stops that section from being
     * filled and leaves it null.
     */
    @SerializedName("no_vip")
    private ConfigDetailBean noVipArea;
    @SerializedName("community_management")
    private ConfigDetailBean communityManager;
    @SerializedName("apply_vip")
    private ConfigDetailBean applyVip;
    @SerializedName("invite_vip")
    private ConfigDetailBean inviteVip;
    @SerializedName("vip")
    private ConfigDetailBean vipArea;
    @SerializedName("communication_group")
    private ConfigDetailBean communicationGroup;
    /**
     * qrcode : {"id":"1","type":"3","title":"推广官的规则","two_title":"推广官的规则","pic":"推广官的规则的入口图片","con_type":"1"}
     */
    @SerializedName("qrcode")
    private ConfigDetailBean qrCode;

    public String getDownloadQrcode() {
        return downloadQrcode;
    }

    public void setDownloadQrcode(String downloadQrcode) {
        this.downloadQrcode = downloadQrcode;
    }

    /**
     * Sets each of the seven sections to a new ConfigDetailBean, so getNoVipArea().getTitle()
     * returns null instead of throwing NullPointerException; downloadQrcode is not set and stays
     * null.
     */
    public static AppConfigBean getDefaultAppConfig() {
        AppConfigBean bean = new AppConfigBean();
        bean.setApplyVip(new ConfigDetailBean());
        bean.setInviteVip(new ConfigDetailBean());
        bean.setVipArea(new ConfigDetailBean());
        bean.setNoVipArea(new ConfigDetailBean());
        bean.setCommunityManager(new ConfigDetailBean());
        bean.setCommunicationGroup(new ConfigDetailBean());
        bean.setQrCode(new ConfigDetailBean());
        return bean;
    }

    public ConfigDetailBean getApplyVip() {
        return applyVip;
    }

    public void setApplyVip(ConfigDetailBean applyVip) {
        this.applyVip = applyVip;
    }

    public ConfigDetailBean getInviteVip() {
        return inviteVip;
    }

    public void setInviteVip(ConfigDetailBean inviteVip) {
        this.inviteVip = inviteVip;
    }

    public ConfigDetailBean getVipArea() {
        return vipArea;
    }

    public void setVipArea(ConfigDetailBean vipArea) {
        this.vipArea = vipArea;
    }

    public ConfigDetailBean getNoVipArea() {
        return noVipArea;
    }

    public void setNoVipArea(ConfigDetailBean noVipArea) {
        this.noVipArea = noVipArea;
    }

    public ConfigDetailBean getCommunityManager() {
        return communityManager;
    }

    public void setCommunityManager(ConfigDetailBean communityManager) {
        this.communityManager = communityManager;
    }

    public ConfigDetailBean getCommunicationGroup() {
        return communicationGroup;
    }

    public void setCommunicationGroup(ConfigDetailBean communicationGroup) {
        this.communicationGroup = communicationGroup;
    }

    public ConfigDetailBean getQrCode() {
        return qrCode;
    }

    public void setQrCode(ConfigDetailBean qrCode) {
        this.qrCode = qrCode;
    }

    /**
     * Returns the outer class's constant only, not the one declared in ConfigDetailBean.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * One section of the config as six string fields; any key missing from the payload leaves its
     * field null, because Gson keeps the default for absent keys.
     */
    public static class ConfigDetailBean implements Serializable {

        /**
         * id : 2
         * type : 9
         * title : 申请vip的规则
         * two_title : 申请vip的规则2
         * pic : 申请vip的规则的
         * con_type : 2
         */

        private static final long serialVersionUID = -595056710700567005L;
        /**
         * id, type, title and pic carry no annotation, so Gson reads them under their own field
         * names; renaming any of them changes the JSON key it binds to.
         */
        private String id;
        private String type;
        private String title;
        /**
         * Only two_title and con_type need mapping, because their JSON keys use underscores.
         */
        @SerializedName("two_title")
        private String twoTitle;
        private String pic;
        @SerializedName("con_type")
        private String conType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTwoTitle() {
            return twoTitle;
        }

        public void setTwoTitle(String twoTitle) {
            this.twoTitle = twoTitle;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getConType() {
            return conType;
        }

        public void setConType(String conType) {
            this.conType = conType;
        }
    }
}
