/*
 * Car type with an ID; toString returns CHEXINGMING as its label.
 */
package com.norvino.wu.logistics.bean;

public class CarTypeBean {

    public String CHEXINGMING;
    public int ID;

    @Override
    public String toString() {
        return CHEXINGMING;
    }
}
