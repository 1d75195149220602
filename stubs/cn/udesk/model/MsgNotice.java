package cn.udesk.model;

/**
 * Stand-in for cn.udesk.model.MsgNotice (the Udesk customer-service SDK is not served).
 * <p>
 * Notice of a new customer-service message. No chat runs here, so none is ever made.
 */
public class MsgNotice {
}
