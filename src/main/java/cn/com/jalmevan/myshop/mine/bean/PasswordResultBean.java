package cn.com.jalmevan.myshop.mine.bean;

/**
 * Result of a wallet password check: the token that authorizes the next wallet call.
 */
public class PasswordResultBean {

    private String apiCallToken;

    public String getApiCallToken() {
        return apiCallToken;
    }
}
