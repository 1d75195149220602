/*
 * A plain Serializable bean of three fields with getters and setters. UserInfoUtils hands out
 * decoded copies, so a changed field such as the wallet token is kept only after the bean is saved
 * again.
 */
package cn.zalbetix.base.middle.mode;

import java.io.Serializable;

/**
 * 登录结果：登录接口返回，由 UserInfoUtils 序列化保存
 */
public class LoginInfoBean implements Serializable {

    /**
     * A fixed id lets saved copies still decode after a field is added; the new field then reads
     * as null or false.
     */
    private static final long serialVersionUID = 1L;

    /** 登录 token */
    private String loginToken;

    /** 是否新用户（首次登录） */
    private boolean isNew;

    /** 钱包 token，进入钱包时另行获取后写入 */
    private String loginTokenWallet;

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public String getLoginTokenWallet() {
        return loginTokenWallet;
    }

    public void setLoginTokenWallet(String loginTokenWallet) {
        this.loginTokenWallet = loginTokenWallet;
    }

    @Override
    public String toString() {
        return "LoginInfoBean{loginToken=" + loginToken + ", isNew=" + isNew
                + ", loginTokenWallet=" + loginTokenWallet + "}";
    }
}
