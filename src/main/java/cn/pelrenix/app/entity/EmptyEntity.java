/*
 * Serializable type with no instance fields; only its fixed serialVersionUID is exposed.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

public class EmptyEntity implements Serializable{
    private static final long serialVersionUID = 1L;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
