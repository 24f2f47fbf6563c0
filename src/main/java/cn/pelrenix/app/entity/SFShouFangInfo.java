/*
 * Serializable bean that only stores values: each private field has a getter and setter that
 * return or assign it unchanged, with no checks, conversions or links between fields. Int fields
 * start at 0, and String, List and ArrayList fields start at null until a setter runs, so callers
 * must null-check them. Collections are stored and returned by reference, so changes made through
 * a getter's result show up in this object. No call order is required.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SFShouFangInfo implements Serializable {
	/**
	 * The fixed value lets serialized forms stay readable across compatible field changes.
	 * Changing it makes instances serialized earlier fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String id;//收房id
	private String xiaoqu_id;//小区id
	private String xiaoqu;//小区
	private String dizhi;//地址
	/**
	 * Int codes such as this one are stored as given, negatives included. Because 0 is also the
	 * default, a stored 0 cannot be told apart from a field that was never set.
	 */
	private int leixing;//租房类型
	private int zhuangxiuqitype;//装修期类型
	/**
	 * Kept as free text; nothing here parses it as a date or checks its format.
	 */
	private String shoufang;//收房时间
	private int zhuangxiuqi;//装修期
	
	private int tingshu;//厅数
	private int yangtaishu;//阳台数
	/**
	 * Held as a String, so "", null or non-numeric text passes through unchanged, and any
	 * arithmetic needs parsing by the caller.
	 */
	private String mianji;//面积
	private String chufang;//厨房
	private int weishengjianshu;//卫生间数
	
	private String dianhua;//联系电话
	private int qianyuren;//签约人
	
	/**
	 * dizeng, dizengqishi, dizengzhouqi and dizengzhi are independent Strings; setting one never
	 * fills or clears the others.
	 */
	private String dizeng;//底增
	private String dizengqishi;//底增起始
	private String dizengzhouqi;//底增周期
	private String dizengzhi;//底增值
	/**
	 * Declared as List, so any List implementation is accepted, unlike the ArrayList-typed fields
	 * below.
	 */
	private List<SFFangWuPeiZhi> peizhi;//房屋配置
	
	
	
	/**
	 * Serializing this object also writes these lists, so every element must itself be
	 * serializable or writeObject throws NotSerializableException.
	 */
	private ArrayList<SFArrayItem> zuqi_array_jz;//租期数组
	private ArrayList<SFArrayItem> zhuangxiuqi_array;
	private int mianzuqi,zhouqi;
	private int mianzuleixing;
	private int fangjianshu;
	private int yanchangqi;
	private int zhouqi_day;
	private ArrayList<SFArrayItem> zuqi_array_mp;//租期数组
	/**
	 * Five Strings share one declaration, each with its own getter and setter; none is derived
	 * from dizeng.
	 */
	private String liudizeng,erdizeng,sandizeng,sidizeng,wudizeng;
	public String getDizengqishi() {
		return dizengqishi;
	}
	public void setDizengqishi(String dizengqishi) {
		this.dizengqishi = dizengqishi;
	}
	public String getDizengzhouqi() {
		return dizengzhouqi;
	}
	public void setDizengzhouqi(String dizengzhouqi) {
		this.dizengzhouqi = dizengzhouqi;
	}
	public String getDizengzhi() {
		return dizengzhi;
	}
	public void setDizengzhi(String dizengzhi) {
		this.dizengzhi = dizengzhi;
	}
	public String getDizeng() {
		return dizeng;
	}
	public void setDizeng(String dizeng) {
		this.dizeng = dizeng;
	}
	public String getDianhua() {
		return dianhua;
	}
	public void setDianhua(String dianhua) {
		this.dianhua = dianhua;
	}
	public String getChufang() {
		return chufang;
	}
	public void setChufang(String chufang) {
		this.chufang = chufang;
	}
	public String getLiudizeng() {
		return liudizeng;
	}
	public void setLiudizeng(String liudizeng) {
		this.liudizeng = liudizeng;
	}
	public String getShoufang() {
		return shoufang;
	}
	public int getZhuangxiuqitype() {
		return zhuangxiuqitype;
	}
	public void setZhuangxiuqitype(int zhuangxiuqitype) {
		this.zhuangxiuqitype = zhuangxiuqitype;
	}
	public void setShoufang(String shoufang) {
		this.shoufang = shoufang;
	}
	public String getDizhi() {
		return dizhi;
	}
	public void setDizhi(String dizhi) {
		this.dizhi = dizhi;
	}
	public int getFangjianshu() {
		return fangjianshu;
	}
	public void setFangjianshu(int fangjianshu) {
		this.fangjianshu = fangjianshu;
	}
	public String getId() {
		return id;
	}
	public String getErdizeng() {
		return erdizeng;
	}
	public void setErdizeng(String erdizeng) {
		this.erdizeng = erdizeng;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getLeixing() {
		return leixing;
	}
	public void setLeixing(int leixing) {
		this.leixing = leixing;
	}
	public String getMianji() {
		return mianji;
	}
	public void setMianji(String mianji) {
		this.mianji = mianji;
	}
	public int getMianzuleixing() {
		return mianzuleixing;
	}
	public void setMianzuleixing(int mianzuleixing) {
		this.mianzuleixing = mianzuleixing;
	}
	public int getMianzuqi() {
		return mianzuqi;
	}
	public void setMianzuqi(int mianzuqi) {
		this.mianzuqi = mianzuqi;
	}
	/**
	 * Returns the stored list itself, not a copy, so adding or removing items through it changes
	 * this object.
	 */
	public List<SFFangWuPeiZhi> getPeizhi() {
		return peizhi;
	}
	/**
	 * Keeps the caller's reference, so the caller's later edits to that list are visible here;
	 * passing null clears the field.
	 */
	public void setPeizhi(List<SFFangWuPeiZhi> peizhi) {
		this.peizhi = peizhi;
	}
	public int getQianyuren() {
		return qianyuren;
	}
	public void setQianyuren(int qianyuren) {
		this.qianyuren = qianyuren;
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
	public int getTingshu() {
		return tingshu;
	}
	public void setTingshu(int tingshu) {
		this.tingshu = tingshu;
	}
	public int getWeishengjianshu() {
		return weishengjianshu;
	}
	public void setWeishengjianshu(int weishengjianshu) {
		this.weishengjianshu = weishengjianshu;
	}
	public String getWudizeng() {
		return wudizeng;
	}
	public void setWudizeng(String wudizeng) {
		this.wudizeng = wudizeng;
	}
	public String getXiaoqu() {
		return xiaoqu;
	}
	public void setXiaoqu(String xiaoqu) {
		this.xiaoqu = xiaoqu;
	}
	public String getXiaoqu_id() {
		return xiaoqu_id;
	}
	public void setXiaoqu_id(String xiaoqu_id) {
		this.xiaoqu_id = xiaoqu_id;
	}
	public int getYangtaishu() {
		return yangtaishu;
	}
	public void setYangtaishu(int yangtaishu) {
		this.yangtaishu = yangtaishu;
	}
	public int getYanchangqi() {
		return yanchangqi;
	}
	public void setYanchangqi(int yanchangqi) {
		this.yanchangqi = yanchangqi;
	}
	public int getZhouqi() {
		return zhouqi;
	}
	public void setZhouqi(int zhouqi) {
		this.zhouqi = zhouqi;
	}
	public int getZhouqi_day() {
		return zhouqi_day;
	}
	public void setZhouqi_day(int zhouqi_day) {
		this.zhouqi_day = zhouqi_day;
	}
	public int getZhuangxiuqi() {
		return zhuangxiuqi;
	}
	public void setZhuangxiuqi(int zhuangxiuqi) {
		this.zhuangxiuqi = zhuangxiuqi;
	}
	public ArrayList<SFArrayItem> getZuqi_array_mp() {
		return zuqi_array_mp;
	}
	public void setZuqi_array_mp(ArrayList<SFArrayItem> zuqi_array_mp) {
		this.zuqi_array_mp = zuqi_array_mp;
	}
	public ArrayList<SFArrayItem> getZuqi_array_jz() {
		return zuqi_array_jz;
	}
	/**
	 * Requires an ArrayList, so a list of another type must be wrapped, for example new
	 * ArrayList<>(list), before being passed.
	 */
	public void setZuqi_array_jz(ArrayList<SFArrayItem> zuqi_array_jz) {
		this.zuqi_array_jz = zuqi_array_jz;
	}
	public ArrayList<SFArrayItem> getZhuangxiuqi_array() {
		return zhuangxiuqi_array;
	}
	public void setZhuangxiuqi_array(ArrayList<SFArrayItem> zhuangxiuqi_array) {
		this.zhuangxiuqi_array = zhuangxiuqi_array;
	}
	/**
	 * Static accessor that returns 1 whatever the instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

 
}
