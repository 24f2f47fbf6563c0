/*
 * Serializable type with no fields or methods, only a serialVersionUID.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

/**
 * 位置信息
 */
public class PositionDetail implements Serializable {
	private static final long serialVersionUID = 1L;
}
