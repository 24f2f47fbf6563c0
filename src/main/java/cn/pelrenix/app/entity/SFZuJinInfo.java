/*
 * Serializable bean that only stores values: each field sits behind a getter and setter that pass
 * it through unchanged, with no checks or derived values. Region data is held both as ids and as
 * names, and setting one never updates the other. Ints start at 0 and Strings at null until set;
 * no call order is needed.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

public class SFZuJinInfo implements Serializable {
	/**
	 * Changing this constant breaks deserialization of instances written before the change.
	 */
	private static final long serialVersionUID = 1L;
	private String shoufang_id;
	private String area_id,city_id,county_id;
	private String area_name,city_name,county_name;
	/**
	 * Held as text with no date parsing, unlike zujinriqi below, which is an int.
	 */
	private String qishiriqi;
	private int zhuangxiuqi;
	private int mianzuqi;
	private int mianzuleixing;
	private int yanchangqi;
	/**
	 * yajin and zujin are Strings, so no numeric parsing or rounding happens here; "", null or
	 * non-numeric text is stored as given.
	 */
	private String yajin;
	private String zujin;
	private String sandizeng,sidizeng,wudizeng;
	/**
	 * Any int is stored; the allowed codes are neither listed nor checked in this class.
	 */
	private int zhifufangshi;//支付方式
	
	private String yajinriqi;//押金日期
	/**
	 * Unlike yajinriqi this is an int, so 0 means both unset and a stored 0.
	 */
	private int zujinriqi;//租金日期
	
	/**
	 * Four Strings share one line, each with its own getter and setter; none is checked for format
	 * or emptiness.
	 */
	private String yinhang,kaihuhang,kaihuming,zhanghao;//银行 开户行 开户名 账号
	private String  beizhu;
	
	private int zhouqi;
	/**
	 * These fields and zhouqi behave like the rest: plain storage with no link to sandizeng,
	 * sidizeng or wudizeng.
	 */
	private String dizeng;
	private String liudizeng;
	private String erdizeng;
	private int  zhuangxiuqitype;
	
	
	/**
	 * Getter and setter pairs follow no set order; each touches only its own field.
	 */
	public int getZhouqi() {
		return zhouqi;
	}
	public String getDizeng() {
		return dizeng;
	}
	public void setDizeng(String dizeng) {
		this.dizeng = dizeng;
	}
	public void setZhouqi(int zhouqi) {
		this.zhouqi = zhouqi;
	}
	public String getLiudizeng() {
		return liudizeng;
	}
	public String getErdizeng() {
		return erdizeng;
	}
	public void setErdizeng(String erdizeng) {
		this.erdizeng = erdizeng;
	}
	public void setLiudizeng(String liudizeng) {
		this.liudizeng = liudizeng;
	}
	public String getBeizhu() {
		return beizhu;
	}
	public void setBeizhu(String beizhu) {
		this.beizhu = beizhu;
	}
	public int getZhuangxiuqitype() {
		return zhuangxiuqitype;
	}
	public void setZhuangxiuqitype(int zhuangxiuqitype) {
		this.zhuangxiuqitype = zhuangxiuqitype;
	}
	public String getArea_id() {
		return area_id;
	}
	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}
	public String getCity_id() {
		return city_id;
	}
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
	public String getCounty_id() {
		return county_id;
	}
	public void setCounty_id(String county_id) {
		this.county_id = county_id;
	}
	public String getArea_name() {
		return area_name;
	}
	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}
	public String getCity_name() {
		return city_name;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	public String getCounty_name() {
		return county_name;
	}
	public void setCounty_name(String county_name) {
		this.county_name = county_name;
	}
	public String getShoufang_id() {
		return shoufang_id;
	}
	public void setShoufang_id(String shoufang_id) {
		this.shoufang_id = shoufang_id;
	}
	public String getQishiriqi() {
		return qishiriqi;
	}
	public void setQishiriqi(String qishiriqi) {
		this.qishiriqi = qishiriqi;
	}
	public int getZhuangxiuqi() {
		return zhuangxiuqi;
	}
	public void setZhuangxiuqi(int zhuangxiuqi) {
		this.zhuangxiuqi = zhuangxiuqi;
	}
	public int getMianzuqi() {
		return mianzuqi;
	}
	public void setMianzuqi(int mianzuqi) {
		this.mianzuqi = mianzuqi;
	}
	public int getMianzuleixing() {
		return mianzuleixing;
	}
	public void setMianzuleixing(int mianzuleixing) {
		this.mianzuleixing = mianzuleixing;
	}
	public int getYanchangqi() {
		return yanchangqi;
	}
	public void setYanchangqi(int yanchangqi) {
		this.yanchangqi = yanchangqi;
	}
	public String getYajin() {
		return yajin;
	}
	public void setYajin(String yajin) {
		this.yajin = yajin;
	}
	public String getZujin() {
		return zujin;
	}
	public void setZujin(String zujin) {
		this.zujin = zujin;
	}
	public String getSandizeng() {
		return sandizeng;
	}
	public void setSandizeng(String sandizeng) {
		this.sandizeng = sandizeng;
	}
	public String getSidizeng() {
		return sidizeng;
	}
	public void setSidizeng(String sidizeng) {
		this.sidizeng = sidizeng;
	}
	public String getWudizeng() {
		return wudizeng;
	}
	public void setWudizeng(String wudizeng) {
		this.wudizeng = wudizeng;
	}
	public int getZhifufangshi() {
		return zhifufangshi;
	}
	public void setZhifufangshi(int zhifufangshi) {
		this.zhifufangshi = zhifufangshi;
	}
	public String getYajinriqi() {
		return yajinriqi;
	}
	public void setYajinriqi(String yajinriqi) {
		this.yajinriqi = yajinriqi;
	}
	public int getZujinriqi() {
		return zujinriqi;
	}
	public void setZujinriqi(int zujinriqi) {
		this.zujinriqi = zujinriqi;
	}
	public String getYinhang() {
		return yinhang;
	}
	public void setYinhang(String yinhang) {
		this.yinhang = yinhang;
	}
	public String getKaihuhang() {
		return kaihuhang;
	}
	public void setKaihuhang(String kaihuhang) {
		this.kaihuhang = kaihuhang;
	}
	public String getKaihuming() {
		return kaihuming;
	}
	public void setKaihuming(String kaihuming) {
		this.kaihuming = kaihuming;
	}
	public String getZhanghao() {
		return zhanghao;
	}
	public void setZhanghao(String zhanghao) {
		this.zhanghao = zhanghao;
	}
	/**
	 * Static; returns the constant 1 regardless of instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
	
}
