package com.norvino.wu.logistics.bean;

public class CodeBean {
    /**
     * res : 1
     * class : String
     * yzm : 1234
     */

    public int res;
    /**
     * The class key in the sample has no field here, so Gson skips it when parsing.
     */
    public String yzm;
}
