/*
 * Serializable bean of 21 instance fields, linked to a record through shoufang_id, where every
 * accessor reads or writes its field directly with no validation. Fifteen fields are Strings,
 * including the area, floor and address values, so any numeric use needs parsing. zhengjiantu is a
 * String array. zhengjian, waimensuo, isgongnuan, gongnuanleixing and dianti are ints that default
 * to 0.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

public class SFFangWuInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String xingming;
    private String dianhua;
    /**
     * idcardnum and zhengjian_bianhao are separate fields, and setting one never fills the other.
     */
    private String idcardnum;
    private int zhengjian;//证件类型
    private String zhengjian_bianhao;//证件编号
    /**
     * idcard_zheng and idcard_fan are plain Strings; nothing here checks their content or ties
     * them to zhengjiantu.
     */
    private String idcard_zheng;
    private String idcard_fan;
    private int waimensuo;//门锁种类
    private String neimensuo_zuo;//内门锁（左）
    private String neimensuo_you;//内门锁（右）
    /**
     * sjmianji and mianji are independent Strings, and neither is derived from the other. Compare
     * them only after parsing, since as strings "100" orders before "90".
     */
    private String sjmianji;
    /**
     * A String here, while ApartmentInfoRoom and ApartmentItem hold mianji as a Float, so copying
     * it across needs Float.parseFloat or similar, and that throws on non-numeric text.
     */
    private String mianji;
    /**
     * The setter keeps the caller's array and the getter returns it unchanged, so both sides share
     * one array; it is null until set.
     */
    private String[] zhengjiantu;
    /**
     * Stored apart from gongnuanleixing; nothing here clears or checks gongnuanleixing when this
     * flag changes, so the two can disagree.
     */
    private int isgongnuan;//是否有供暖
    private int gongnuanleixing;//供暖类型
    /**
     * louceng and lougao are Strings, so checking that the floor does not exceed the building
     * height needs parsing: as strings "9" compares greater than "12".
     */
    private String louceng;//楼层
    private String lougao;//楼高
    /**
     * Defaults to 0 when never set, like the other int fields here.
     */
    private int dianti;
    /**
     * The same name and String type as in EntityString, so the value passes between the two
     * classes without conversion.
     */
    private String shoufang_id;
    /**
     * quanzhengdizhi and dizhi are independent fields that are never synced with each other.
     */
    private String quanzhengdizhi;
    private String dizhi;

    public String getQuanzhengdizhi() {
        return quanzhengdizhi;
    }

    public void setQuanzhengdizhi(String quanzhengdizhi) {
        this.quanzhengdizhi = quanzhengdizhi;
    }

    public String getDizhi() {
        return dizhi;
    }

    public void setDizhi(String dizhi) {
        this.dizhi = dizhi;
    }

    public String getSjmianji() {
        return sjmianji;
    }

    public void setSjmianji(String sjmianji) {
        this.sjmianji = sjmianji;
    }

    public String getLougao() {
        return lougao;
    }

    public void setLougao(String lougao) {
        this.lougao = lougao;
    }

    public int getWaimensuo() {
        return waimensuo;
    }

    public void setWaimensuo(int waimensuo) {
        this.waimensuo = waimensuo;
    }

    public String getNeimensuo_zuo() {
        return neimensuo_zuo;
    }

    public void setNeimensuo_zuo(String neimensuo_zuo) {
        this.neimensuo_zuo = neimensuo_zuo;
    }

    public String getNeimensuo_you() {
        return neimensuo_you;
    }

    public void setNeimensuo_you(String neimensuo_you) {
        this.neimensuo_you = neimensuo_you;
    }

    public String getShoufang_id() {
        return shoufang_id;
    }

    public void setShoufang_id(String shoufang_id) {
        this.shoufang_id = shoufang_id;
    }

    public int getZhengjian() {
        return zhengjian;
    }

    public void setZhengjian(int zhengjian) {
        this.zhengjian = zhengjian;
    }

    public String getZhengjian_bianhao() {
        return zhengjian_bianhao;
    }

    public void setZhengjian_bianhao(String zhengjian_bianhao) {
        this.zhengjian_bianhao = zhengjian_bianhao;
    }

    public int getGongnuanleixing() {
        return gongnuanleixing;
    }

    public void setGongnuanleixing(int gongnuanleixing) {
        this.gongnuanleixing = gongnuanleixing;
    }

    public int getIsgongnuan() {
        return isgongnuan;
    }

    public void setIsgongnuan(int isgongnuan) {
        this.isgongnuan = isgongnuan;
    }

    public String getLouceng() {
        return louceng;
    }

    public void setLouceng(String louceng) {
        this.louceng = louceng;
    }

    public int getDianti() {
        return dianti;
    }

    public void setDianti(int dianti) {
        this.dianti = dianti;
    }

    public String getMianji() {
        return mianji;
    }

    public void setMianji(String mianji) {
        this.mianji = mianji;
    }

    public String[] getZhengjiantu() {
        return zhengjiantu;
    }

    public void setZhengjiantu(String[] zhengjiantu) {
        this.zhengjiantu = zhengjiantu;
    }

    public String getXingming() {
        return xingming;
    }

    public void setXingming(String xingming) {
        this.xingming = xingming;
    }

    public String getDianhua() {
        return dianhua;
    }

    public void setDianhua(String dianhua) {
        this.dianhua = dianhua;
    }

    public String getIdcardnum() {
        return idcardnum;
    }

    public void setIdcardnum(String idcardnum) {
        this.idcardnum = idcardnum;
    }

    public String getIdcard_zheng() {
        return idcard_zheng;
    }

    public void setIdcard_zheng(String idcard_zheng) {
        this.idcard_zheng = idcard_zheng;
    }

    public String getIdcard_fan() {
        return idcard_fan;
    }

    public void setIdcard_fan(String idcard_fan) {
        this.idcard_fan = idcard_fan;
    }

    /**
     * Static; it always returns 1L.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
