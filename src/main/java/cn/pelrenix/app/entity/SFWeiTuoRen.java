/*
 * Serializable data holder for an owner's delegate: name, phone, ID number and values for the
 * front and back ID card images, all strings.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

/**
 * 业主委托人
 */
public class SFWeiTuoRen implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 姓名 */
	private String xingming;
	/** 电话 */
	private String dianhua;
	/** 身份证号 */
	private String idcardnum;
	/** 身份证正面 */
	private String idcard_zheng;
	/** 身份证反面 */
	private String idcard_fan;

	public String getXingming() {
		return xingming;
	}

	public void setXingming(String xingming) {
		this.xingming = xingming;
	}

	public String getDianhua() {
		return dianhua;
	}

	public void setDianhua(String dianhua) {
		this.dianhua = dianhua;
	}

	public String getIdcardnum() {
		return idcardnum;
	}

	public void setIdcardnum(String idcardnum) {
		this.idcardnum = idcardnum;
	}

	public String getIdcard_zheng() {
		return idcard_zheng;
	}

	public void setIdcard_zheng(String idcard_zheng) {
		this.idcard_zheng = idcard_zheng;
	}

	public String getIdcard_fan() {
		return idcard_fan;
	}

	public void setIdcard_fan(String idcard_fan) {
		this.idcard_fan = idcard_fan;
	}
}
