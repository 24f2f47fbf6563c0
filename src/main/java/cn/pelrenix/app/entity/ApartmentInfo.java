/*
 * Holds one apartment's details as a Serializable bean with plain getters and setters and no
 * logic. Building data nests in ApartmentInfoFangyuan and promotion data in ApartmentInfoHuodong.
 * Pictures, tuijians and payment (zhifu) entries are kept as lists. Getters return the stored
 * array and list references themselves, so a caller that changes them changes this object.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ApartmentInfo implements Serializable{
	/**
	 * The fixed UID of 1L is what serialization compares. Streams written before a field was added
	 * still read back, with the new field left at its default.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private int fangyuan_id;
	/**
	 * This array is separate from the building-level sheshi in ApartmentInfoFangyuan; nothing here
	 * keeps the two in step.
	 */
	private String[] sheshi;
	private String bianhao;
	private String chaoxiang;
	/**
	 * mianji is a boxed Float and can be null, while zujin is a primitive float that defaults to 0
	 * when unset. Unboxing getMianji into a float throws on null.
	 */
	private Float mianji;
	private float zujin;
	private String miaoshu;
	private String zhuciwo;
	private int status;
	private int yangtai;
	private int weishengjian;
	private int piaochuang;
	private String biaoti;
	private int liangren;
	private String fangjianhao;
	private int fengge_num;
	private String fengge;
	private String[] biaoqian;
	/**
	 * Serializing this object also serializes every non-null nested object and list held here.
	 * Each of them must be Serializable, or writeObject throws NotSerializableException.
	 */
	private ApartmentInfoFangyuan fangyuan;
	private String xiaoqu_fangjianshu;
	private ApartmentInfoHuodong huodong;
	public ApartmentInfoHuodong getHuodong() {
		return huodong;
	}
	public void setHuodong(ApartmentInfoHuodong huodong) {
		this.huodong = huodong;
	}
	public String getXiaoqu_fangjianshu() {
		return xiaoqu_fangjianshu;
	}
	public void setXiaoqu_fangjianshu(String xiaoqu_fangjianshu) {
		this.xiaoqu_fangjianshu = xiaoqu_fangjianshu;
	}
	public String[] getBiaoqian() {
		return biaoqian;
	}
	public void setBiaoqian(String[] biaoqian) {
		this.biaoqian = biaoqian;
	}
	/**
	 * These fields are declared after some accessors; declaration order does not affect
	 * serialization or access.
	 */
	private ArrayList<ApartmentInfoPictures> pictures;
	private ArrayList<ApartmentInfoTuiJians> tuijians;
	/**
	 * isshoucang, yushou and the other int fields default to 0 when never set.
	 */
	private int isshoucang;
	private ArrayList<ApartmentInfoPay> zhifu;
	private int yushou;
	private String yushoudate;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getFangyuan_id() {
		return fangyuan_id;
	}
	public void setFangyuan_id(int fangyuan_id) {
		this.fangyuan_id = fangyuan_id;
	}
	public String[] getSheshi() {
		return sheshi;
	}
	public void setSheshi(String[] sheshi) {
		this.sheshi = sheshi;
	}
	public String getBianhao() {
		return bianhao;
	}
	public void setBianhao(String bianhao) {
		this.bianhao = bianhao;
	}
	public String getChaoxiang() {
		return chaoxiang;
	}
	public void setChaoxiang(String chaoxiang) {
		this.chaoxiang = chaoxiang;
	}
	
	public Float getMianji() {
		return mianji;
	}
	public void setMianji(Float mianji) {
		this.mianji = mianji;
	}
	public float getZujin() {
		return zujin;
	}
	public void setZujin(float zujin) {
		this.zujin = zujin;
	}
	public String getMiaoshu() {
		return miaoshu;
	}
	public void setMiaoshu(String miaoshu) {
		this.miaoshu = miaoshu;
	}
	public String getZhuciwo() {
		return zhuciwo;
	}
	public void setZhuciwo(String zhuciwo) {
		this.zhuciwo = zhuciwo;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getYangtai() {
		return yangtai;
	}
	public void setYangtai(int yangtai) {
		this.yangtai = yangtai;
	}
	public int getWeishengjian() {
		return weishengjian;
	}
	public void setWeishengjian(int weishengjian) {
		this.weishengjian = weishengjian;
	}
	public int getPiaochuang() {
		return piaochuang;
	}
	public void setPiaochuang(int piaochuang) {
		this.piaochuang = piaochuang;
	}
	public String getBiaoti() {
		return biaoti;
	}
	public void setBiaoti(String biaoti) {
		this.biaoti = biaoti;
	}
	public int getLiangren() {
		return liangren;
	}
	public void setLiangren(int liangren) {
		this.liangren = liangren;
	}
	public String getFangjianhao() {
		return fangjianhao;
	}
	public void setFangjianhao(String fangjianhao) {
		this.fangjianhao = fangjianhao;
	}
	public int getFengge_num() {
		return fengge_num;
	}
	public void setFengge_num(int fengge_num) {
		this.fengge_num = fengge_num;
	}
	public String getFengge() {
		return fengge;
	}
	public void setFengge(String fengge) {
		this.fengge = fengge;
	}
	public ApartmentInfoFangyuan getFangyuan() {
		return fangyuan;
	}
	public void setFangyuan(ApartmentInfoFangyuan fangyuan) {
		this.fangyuan = fangyuan;
	}
	/**
	 * Returns the live list, and may return null if it was never set, so callers should check
	 * before iterating.
	 */
	public ArrayList<ApartmentInfoPictures> getPictures() {
		return pictures;
	}
	public void setPictures(ArrayList<ApartmentInfoPictures> pictures) {
		this.pictures = pictures;
	}
	public ArrayList<ApartmentInfoTuiJians> getTuijians() {
		return tuijians;
	}
	public void setTuijians(ArrayList<ApartmentInfoTuiJians> tuijians) {
		this.tuijians = tuijians;
	}
	/**
	 * Static accessor for the serialization constant; it always returns 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public int getIsshoucang() {
		return isshoucang;
	}
	public void setIsshoucang(int isshoucang) {
		this.isshoucang = isshoucang;
	}
	
	public ArrayList<ApartmentInfoPay> getZhifu() {
		return zhifu;
	}
	public void setZhifu(ArrayList<ApartmentInfoPay> zhifu) {
		this.zhifu = zhifu;
	}
	public int getYushou() {
		return yushou;
	}
	public void setYushou(int yushou) {
		this.yushou = yushou;
	}
	public String getYushoudate() {
		return yushoudate;
	}
	public void setYushoudate(String yushoudate) {
		this.yushoudate = yushoudate;
	}
	
	
	
}
