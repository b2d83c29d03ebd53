/*
 * Plain field holder for one banner record; the comment below shows sample values.
 */
package com.norvino.wu.logistics.bean;

public class BannerBean {

    /**
     * TUPIAN : 8f04f2d611.jpg
     * SUOSHUPINGTAI : 1
     * ID : 4
     * SHIFOUSHENGXIAO : 0
     */

    public String TUPIAN;
    public int SUOSHUPINGTAI;
    public int ID;
    public int SHIFOUSHENGXIAO;
}
