/*
 * Holds the two strings wenTi and daAn, with no behavior.
 */
package com.norvino.wu.logistics.bean;

public class QuestionBean {
    public String wenTi;
    public String daAn;
}
