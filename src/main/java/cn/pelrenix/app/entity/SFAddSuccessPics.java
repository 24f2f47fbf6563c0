/*
 * Serializable bean of five String arrays. Each setter keeps the caller's array and each getter
 * returns that same array, so an edit made through either side is seen by the other.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

public class SFAddSuccessPics implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * Each array is null until set, so code that iterates one needs a null check; an empty array
     * is stored as is.
     */
    private String[] fangjian;
    private String[] kecanting;
    private String[] chufangsheshi;
    private String[] weishengjian;
    private String[] qita;

    public String[] getFangjian() {
        return fangjian;
    }

    public void setFangjian(String[] fangjian) {
        this.fangjian = fangjian;
    }

    public String[] getKecanting() {
        return kecanting;
    }

    public void setKecanting(String[] kecanting) {
        this.kecanting = kecanting;
    }

    public String[] getChufangsheshi() {
        return chufangsheshi;
    }

    public void setChufangsheshi(String[] chufangsheshi) {
        this.chufangsheshi = chufangsheshi;
    }

    public String[] getWeishengjian() {
        return weishengjian;
    }

    public void setWeishengjian(String[] weishengjian) {
        this.weishengjian = weishengjian;
    }

    public String[] getQita() {
        return qita;
    }

    public void setQita(String[] qita) {
        this.qita = qita;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
