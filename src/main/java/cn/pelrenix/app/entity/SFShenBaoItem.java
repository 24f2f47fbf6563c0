/*
 * Serializable bean whose fields are Strings except villageindex and yanshou, which are ints; each
 * accessor reads or writes its field directly. Several field names also appear in SFShenBaoDetail
 * or SFAddSuccess, but shenhe is a String here and an int in SFShenBaoDetail, so mapping between
 * those classes needs conversion.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

public class SFShenBaoItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String huxing;
    /**
     * A String here, while the room classes use Float, so numeric comparison needs parsing.
     */
    private String mianji;
    private String leixing;
    private String shoufang;
    private String zhishu;
    private String defen;
    /**
     * Stored apart from shenhe_zh; updating one does not update the other.
     */
    private String shenhe;
    /**
     * Kept as text with no date parsing, so whatever format the setter receives is stored
     * unchanged.
     */
    private String addtime;
    private String title;
    /**
     * An int that defaults to 0 when unset, matching the type in SFAddSuccess.
     */
    private int villageindex;
    /**
     * yanshou and yanshou_zh are independent fields, so callers must keep the number and its text
     * consistent themselves.
     */
    private int yanshou;
    private String yanshou_zh;
    private String shenhe_zh;

    public int getYanshou() {
        return yanshou;
    }

    public int getVillageindex() {
        return villageindex;
    }

    public void setVillageindex(int villageindex) {
        this.villageindex = villageindex;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHuxing() {
        return huxing;
    }

    public void setHuxing(String huxing) {
        this.huxing = huxing;
    }

    public String getMianji() {
        return mianji;
    }

    public void setMianji(String mianji) {
        this.mianji = mianji;
    }

    public String getLeixing() {
        return leixing;
    }

    public void setLeixing(String leixing) {
        this.leixing = leixing;
    }

    public String getShoufang() {
        return shoufang;
    }

    public void setShoufang(String shoufang) {
        this.shoufang = shoufang;
    }

    public String getZhishu() {
        return zhishu;
    }

    public void setZhishu(String zhishu) {
        this.zhishu = zhishu;
    }

    public String getDefen() {
        return defen;
    }

    public void setDefen(String defen) {
        this.defen = defen;
    }

    public String getShenhe() {
        return shenhe;
    }

    public void setShenhe(String shenhe) {
        this.shenhe = shenhe;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShenhe_zh() {
        return shenhe_zh;
    }

    public void setShenhe_zh(String shenhe_zh) {
        this.shenhe_zh = shenhe_zh;
    }

    /**
     * Static; it always returns 1L.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
