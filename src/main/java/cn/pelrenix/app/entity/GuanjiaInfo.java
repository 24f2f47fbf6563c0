/*
 * Serializable bean of six independent String fields, each with a plain getter and setter and no
 * formatting or validation, so every field is null until it is set.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

public class GuanjiaInfo implements Serializable{
    private static final long serialVersionUID = 1L;
    private String touxiang;
    private String xingming;
    /**
     * mobile and tel are separate fields; neither setter fills the other, so both must be set on
     * their own.
     */
    private String mobile;
    private String fenjihao;
    private String miaoshu;
    private String tel;

    public String getFenjihao() {
        return fenjihao;
    }

    public void setFenjihao(String fenjihao) {
        this.fenjihao = fenjihao;
    }

    public String getTouxiang() {
        return touxiang;
    }

    public void setTouxiang(String touxiang) {
        this.touxiang = touxiang;
    }

    public String getXingming() {
        return xingming;
    }

    public void setXingming(String xingming) {
        this.xingming = xingming;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Static accessor placed among the instance accessors; it always returns 1L.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getMiaoshu() {
        return miaoshu;
    }

    public void setMiaoshu(String miaoshu) {
        this.miaoshu = miaoshu;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
