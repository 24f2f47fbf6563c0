/*
 * Serializable holder of three independent String fields that are read and written directly.
 * Because money is text, numeric use needs parsing by the caller, and every field stays null until
 * it is set.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

public class EntityString implements Serializable{
    private static final long serialVersionUID = 1L;
    private String money;
    private String error;
    private String shoufang_id;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getShoufang_id() {
        return shoufang_id;
    }

    public void setShoufang_id(String shoufang_id) {
        this.shoufang_id = shoufang_id;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
