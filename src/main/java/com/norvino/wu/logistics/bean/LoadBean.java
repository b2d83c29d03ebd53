/*
 * Holds yongshi, res and datetime; the comment below shows sample values.
 */
package com.norvino.wu.logistics.bean;

public class LoadBean {

    /**
     * yongshi : 12
     * res : 2
     * datetime : 2015-01-28
     */

    public String yongshi;
    public int res;
    public String datetime;
}
