/*
 * Serializable holder for one SplashItem and three numbers. screen starts null and the numbers
 * start at 0 until their setters run.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

public class SplashInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private SplashItem screen;
	/**
	 * A long with no unit conversion; it is returned exactly as set.
	 */
	private long fxtime;
	private int msgnum,jfnum;

	public SplashItem getScreen() {
		return screen;
	}
	public void setScreen(SplashItem screen) {
		this.screen = screen;
	}
	public long getFxtime() {
		return fxtime;
	}
	public void setFxtime(long fxtime) {
		this.fxtime = fxtime;
	}
	public int getMsgnum() {
		return msgnum;
	}
	public void setMsgnum(int msgnum) {
		this.msgnum = msgnum;
	}
	public int getJfnum() {
		return jfnum;
	}
	public void setJfnum(int jfnum) {
		this.jfnum = jfnum;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
}
