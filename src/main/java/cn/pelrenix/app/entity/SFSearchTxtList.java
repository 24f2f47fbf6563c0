/*
 * Serializable wrapper around one ArrayList of SFSearchTxtItem. The getter returns the stored list
 * itself, so adding through it changes this object, and the list is null until set.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SFSearchTxtList implements Serializable{
    private static final long serialVersionUID = 1L;
    private ArrayList<SFSearchTxtItem> list;

    public ArrayList<SFSearchTxtItem> getList() {
        return list;
    }

    public void setList(ArrayList<SFSearchTxtItem> list) {
        this.list = list;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
