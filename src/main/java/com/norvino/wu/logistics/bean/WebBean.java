/*
 * Holds NEIRONG and neiRong as two separate fields, because Java names are case-sensitive.
 */
package com.norvino.wu.logistics.bean;

public class WebBean {

    public String NEIRONG;
    public String neiRong;
}
