/*
 * Serializable bean whose getters and setters read or write one field each, unchanged. fangshi is
 * the only int and starts at 0; all other fields are Strings that start null.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

public class SFWuYeInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Any int is accepted; no set of allowed values is enforced here.
	 */
	private int fangshi;
	private String shoufang_id;
	private String type;
	private String title;
	private String huhao;
	/**
	 * danjia, dishu and feiyong are separate Strings. feiyong is never computed from the other
	 * two, so keeping them consistent is up to the caller.
	 */
	private String danjia;
	private String dishu;
	private String feiyong;
	private String beizhu;
	
	public int getFangshi() {
		return fangshi;
	}
	public void setFangshi(int fangshi) {
		this.fangshi = fangshi;
	}
	public String getShoufang_id() {
		return shoufang_id;
	}
	public void setShoufang_id(String shoufang_id) {
		this.shoufang_id = shoufang_id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getHuhao() {
		return huhao;
	}
	public void setHuhao(String huhao) {
		this.huhao = huhao;
	}
	public String getDanjia() {
		return danjia;
	}
	public void setDanjia(String danjia) {
		this.danjia = danjia;
	}
	public String getDishu() {
		return dishu;
	}
	public void setDishu(String dishu) {
		this.dishu = dishu;
	}
	public String getFeiyong() {
		return feiyong;
	}
	public void setFeiyong(String feiyong) {
		this.feiyong = feiyong;
	}
	public String getBeizhu() {
		return beizhu;
	}
	public void setBeizhu(String beizhu) {
		this.beizhu = beizhu;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
