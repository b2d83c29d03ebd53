/*
 * Carries a single string field, res, and nothing else.
 */
package com.norvino.wu.logistics.bean;

public class UploadPicBean {
    public String res;
}
