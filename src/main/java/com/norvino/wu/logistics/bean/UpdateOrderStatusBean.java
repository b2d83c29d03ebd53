/*
 * Carries an int res and a datetime string, with no methods.
 */
package com.norvino.wu.logistics.bean;

public class UpdateOrderStatusBean {

    public int res;
    public String datetime;

}
