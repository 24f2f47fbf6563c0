/*
 * Serializable bean of eight int fields and three Strings (yanshou_zh, shenhe_zh, yuanyin), each
 * read and written directly with no checks. yanshou and shenhe each have a matching _zh String
 * that is stored separately, so updating the int leaves the text unchanged and callers must set
 * both.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

public class SFShenBaoDetail implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * Every int field defaults to 0, so a value that was never set reads as 0.
     */
    private int fangwu;
    private String yanshou_zh;
    private int pinggu;
    /**
     * An int here but a String in SFShenBaoItem, so copying between the two needs conversion.
     */
    private int shenhe;
    private String shenhe_zh;
    private int wuye;
    /**
     * An int here, unlike the float in ApartmentInfoRoom and the String in ApartmentItem; casting
     * a float into it drops the fraction, for example 1500.5f becomes 1500.
     */
    private int zujin;
    private int weituoren;
    private int wupin;
    private int yanshou;
    /**
     * yuanyin is free text, null until set, and no other field here depends on it.
     */
    private String yuanyin;

    public String getYuanyin() {
        return yuanyin;
    }

    public void setYuanyin(String yuanyin) {
        this.yuanyin = yuanyin;
    }

    public int getYanshou() {
        return yanshou;
    }

    public void setYanshou(int yanshou) {
        this.yanshou = yanshou;
    }

    public String getYanshou_zh() {
        return yanshou_zh;
    }

    public void setYanshou_zh(String yanshou_zh) {
        this.yanshou_zh = yanshou_zh;
    }

    public String getShenhe_zh() {
        return shenhe_zh;
    }

    public void setShenhe_zh(String shenhe_zh) {
        this.shenhe_zh = shenhe_zh;
    }

    public int getFangwu() {
        return fangwu;
    }

    public void setFangwu(int fangwu) {
        this.fangwu = fangwu;
    }

    public int getPinggu() {
        return pinggu;
    }

    public void setPinggu(int pinggu) {
        this.pinggu = pinggu;
    }

    public int getShenhe() {
        return shenhe;
    }

    public void setShenhe(int shenhe) {
        this.shenhe = shenhe;
    }

    public int getWeituoren() {
        return weituoren;
    }

    public void setWeituoren(int weituoren) {
        this.weituoren = weituoren;
    }

    public int getWupin() {
        return wupin;
    }

    public void setWupin(int wupin) {
        this.wupin = wupin;
    }

    public int getWuye() {
        return wuye;
    }

    public void setWuye(int wuye) {
        this.wuye = wuye;
    }

    public int getZujin() {
        return zujin;
    }

    public void setZujin(int zujin) {
        this.zujin = zujin;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
