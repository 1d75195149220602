package cn.com.jalmevan.myshop.mine;

/**
 * State of the account-cancellation application. Status 0 means none has been made.
 */
public class AccountUnregisterStatusBean {

    private int status;
    /** Time the application was made, as display text. */
    private String createdAt;

    public int getStatus() {
        return status;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
