/*
 * Generic envelope that pairs the reqtype and reqtime strings, an int retsuces and a retmsg string
 * with a payload reqdata of type T, so one class can wrap any entity type, for example
 * GenEntity<SFShenBaoDetail>. Unlike the other beans it does not implement Serializable, and
 * reqdata is kept by reference and is null until set.
 */
package cn.pelrenix.app.entity;

public class GenEntity <T>{
    private String reqtype;
    private String reqtime;
    private int retsuces;
    private String retmsg;
    private T reqdata;

    public int getRetsuces() {
        return retsuces;
    }

    public void setRetsuces(int retsuces) {
        this.retsuces = retsuces;
    }

    public String getRetmsg() {
        return retmsg;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

    public String getReqtype() {
        return reqtype;
    }

    public void setReqtype(String reqtype) {
        this.reqtype = reqtype;
    }

    public String getReqtime() {
        return reqtime;
    }

    public void setReqtime(String reqtime) {
        this.reqtime = reqtime;
    }

    public T getReqdata() {
        return reqdata;
    }

    public void setReqdata(T reqdata) {
        this.reqdata = reqdata;
    }
}
