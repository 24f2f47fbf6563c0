/*
 * Mutable serializable bean that holds one room's attributes and an optional nested
 * ApartmentInfoRoomie under zuke. Each getter returns its field and each setter overwrites it,
 * with no validation, conversion or derived values. Writing an instance with Java serialization
 * also writes zuke, so that type must be serializable whenever zuke is non-null.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

public class ApartmentInfoRoom implements Serializable{
    /**
     * Fixed at 1L, so Java serialization accepts streams from earlier builds: fields added later
     * read back as 0 or null, but changing an existing field's type makes reading old streams
     * fail.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private String bianhao;
    private String chaoxiang;
    /**
     * Boxed Float, so an unset area is null, while zujin is a primitive float that defaults to
     * 0.0; unboxing a null mianji into a float throws NullPointerException.
     */
    private Float mianji;
    /**
     * A primitive float here but a String in ApartmentItem, so moving a value between the two
     * needs explicit formatting or parsing.
     */
    private float zujin;
    private String zhuciwo;
    private int yangtai;
    private int weishengjian;
    private int piaochuang;
    private String daibiaotu;
    /**
     * An int here but a String in ApartmentItem.
     */
    private int yushou;
    private String tese;
    private int status;
    private String fangjianhao;
    /**
     * Kept by reference: a change made to the object returned by getZuke() shows up in this room.
     */
    private ApartmentInfoRoomie zuke;
    /**
     * A String here but an int in ApartmentItem.
     */
    private String fengge_num;
    private String fengge;

    public int getYangtai() {
        return yangtai;
    }

    public void setYangtai(int yangtai) {
        this.yangtai = yangtai;
    }

    public int getWeishengjian() {
        return weishengjian;
    }

    public void setWeishengjian(int weishengjian) {
        this.weishengjian = weishengjian;
    }

    public int getPiaochuang() {
        return piaochuang;
    }

    public void setPiaochuang(int piaochuang) {
        this.piaochuang = piaochuang;
    }

    public String getDaibiaotu() {
        return daibiaotu;
    }

    public void setDaibiaotu(String daibiaotu) {
        this.daibiaotu = daibiaotu;
    }

    public int getYushou() {
        return yushou;
    }

    public void setYushou(int yushou) {
        this.yushou = yushou;
    }

    public String getTese() {
        return tese;
    }

    public void setTese(String tese) {
        this.tese = tese;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBianhao() {
        return bianhao;
    }

    public void setBianhao(String bianhao) {
        this.bianhao = bianhao;
    }

    public String getChaoxiang() {
        return chaoxiang;
    }

    public void setChaoxiang(String chaoxiang) {
        this.chaoxiang = chaoxiang;
    }

    public Float getMianji() {
        return mianji;
    }

    public void setMianji(Float mianji) {
        this.mianji = mianji;
    }

    public float getZujin() {
        return zujin;
    }

    public void setZujin(float zujin) {
        this.zujin = zujin;
    }

    public String getZhuciwo() {
        return zhuciwo;
    }

    public void setZhuciwo(String zhuciwo) {
        this.zhuciwo = zhuciwo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFangjianhao() {
        return fangjianhao;
    }

    public void setFangjianhao(String fangjianhao) {
        this.fangjianhao = fangjianhao;
    }

    public String getFengge_num() {
        return fengge_num;
    }

    public void setFengge_num(String fengge_num) {
        this.fengge_num = fengge_num;
    }

    public String getFengge() {
        return fengge;
    }

    public void setFengge(String fengge) {
        this.fengge = fengge;
    }

    /**
     * Static, so it needs no instance; it always returns 1L.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public ApartmentInfoRoomie getZuke() {
        return zuke;
    }

    public void setZuke(ApartmentInfoRoomie zuke) {
        this.zuke = zuke;
    }
}
