package com.norvino.wu.logistics.bean;

public class BaseBean {
    public int res;

    public int getRes() {
        return res;
    }
}
