/*
 * Serializable type with no fields or methods, only a serialVersionUID.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

/**
 * 验证码接口返回数据
 */
public class TestWord implements Serializable {
	private static final long serialVersionUID = 1L;
}
