package com.norvino.wu.logistics.bean;

/**
 * What login.action and siJiZhuCe.action answer: a result code and the account's id.
 */
public class RegBean extends BaseBean {
    public String id;

    public String getId() {
        return id;
    }
}
