/*
 * Port entry with ID and REMARK; toString returns GANGKOUMING.
 */
package com.norvino.wu.logistics.bean;

public class DestinationBean {
    public String GANGKOUMING;
    public String REMARK;
    public int ID;

    @Override
    public String toString() {
        return GANGKOUMING;
    }
}
