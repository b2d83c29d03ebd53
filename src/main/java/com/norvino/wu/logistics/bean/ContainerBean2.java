package com.norvino.wu.logistics.bean;

public class ContainerBean2 {

    /**
     * xiangxingid : 3
     * dingdanid : 11
     * zhongliang : 30t
     * zhuangguidizhi : 深圳宝安
     * zhuanghuoshijian : 2015-01-21 11:34:22
     * id : 3
     * yunjia : 1500
     */

    public int xiangxingid;
    public int dingdanid;
    /**
     * zhongliang and yunjia stay strings, so values with unit text, as in the sample, pass through
     * unparsed.
     */
    public String zhongliang;
    public String zhuangguidizhi;
    public String zhuanghuoshijian;
    public int id;
    public String yunjia;
}
