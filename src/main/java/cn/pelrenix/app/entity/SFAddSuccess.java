/*
 * Serializable result bean that carries string values for id, zhishu, defen and yongjin, two int
 * counts, and a nested SFAddSuccessPics holding arrays of picture strings. The accessors store and
 * return values directly, so tupian is shared by reference with whoever set or read it.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

public class SFAddSuccess implements Serializable{
    private static final long serialVersionUID = 1L;
    private String id;
    private String zhishu;
    private String defen;
    private String yongjin;
    /**
     * Primitive ints default to 0, so an unset fangjianshu or villageindex reads the same as an
     * explicit 0.
     */
    private int fangjianshu;
    private int villageindex;
    /**
     * Serializing this bean also serializes tupian; a null tupian is written as null.
     */
    private SFAddSuccessPics tupian;

    public SFAddSuccessPics getTupian() {
        return tupian;
    }

    public void setTupian(SFAddSuccessPics tupian) {
        this.tupian = tupian;
    }

    public int getFangjianshu() {
        return fangjianshu;
    }

    public void setFangjianshu(int fangjianshu) {
        this.fangjianshu = fangjianshu;
    }

    public String getDefen() {
        return defen;
    }

    public void setDefen(String defen) {
        this.defen = defen;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getYongjin() {
        return yongjin;
    }

    public void setYongjin(String yongjin) {
        this.yongjin = yongjin;
    }

    public String getZhishu() {
        return zhishu;
    }

    public void setZhishu(String zhishu) {
        this.zhishu = zhishu;
    }

    public int getVillageindex() {
        return villageindex;
    }

    public void setVillageindex(int villageindex) {
        this.villageindex = villageindex;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
