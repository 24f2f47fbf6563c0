/*
 * Serializable type with no fields or methods, only a serialVersionUID.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

/**
 * 启动页内容
 */
public class SplashItem implements Serializable {
	private static final long serialVersionUID = 1L;
}
