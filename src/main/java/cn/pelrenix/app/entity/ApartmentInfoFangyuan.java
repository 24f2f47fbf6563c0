/*
 * Holds the building or property data nested in ApartmentInfo as a Serializable bean with getters
 * and setters and no logic. It stores the xiaoqu name and id, the address, the area, floor and
 * room counts, coordinates, facilities, a GuanjiaInfo and a list of ApartmentInfoRoom entries.
 * Getters hand back the stored array and list references unchanged.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ApartmentInfoFangyuan implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private String xiaoqu_name;
	private String dizhi;
	private int areaid;
	/**
	 * An int like the id that MapApmtDialog.setData takes; it defaults to 0 when absent.
	 */
	private int xiaoqu_id;
	private int lougao;
	private int louceng;
	private int fangjianshu;
	private int ketingshu;
	private int chufangshu;
	private int weishengjianshu;
	private int yangtaishu;
	/**
	 * lng and lat default to 0.0 when unset, which cannot be told apart from a real zero
	 * coordinate.
	 */
	private double lng;
	private double lat;
	/**
	 * The array reference is returned as-is by getSheshi, so edits by callers change this object.
	 */
	private String[] sheshi;
	private String sheshimiaoshu;
	/**
	 * guanjia_id and the guanjia object are independent fields; setting one does not update the
	 * other.
	 */
	private int guanjia_id; 
	private String areaname;
	/**
	 * GuanjiaInfo must be Serializable for an enclosing ApartmentInfo to serialize while this
	 * field is non-null.
	 */
	private GuanjiaInfo guanjia;
	/**
	 * Every non-null element of this list is serialized along with the building, so
	 * ApartmentInfoRoom must be Serializable too.
	 */
	private ArrayList<ApartmentInfoRoom> list;
	public String getXiaoqu_name() {
		return xiaoqu_name;
	}
	public void setXiaoqu_name(String xiaoqu_name) {
		this.xiaoqu_name = xiaoqu_name;
	}
	
	public int getAreaid() {
		return areaid;
	}
	public void setAreaid(int areaid) {
		this.areaid = areaid;
	}
	public int getXiaoqu_id() {
		return xiaoqu_id;
	}
	public void setXiaoqu_id(int xiaoqu_id) {
		this.xiaoqu_id = xiaoqu_id;
	}
	
	public String getDizhi() {
		return dizhi;
	}
	public void setDizhi(String dizhi) {
		this.dizhi = dizhi;
	}
	public double getLat() {
		return lat;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public double getLng() {
		return lng;
	}
	public void setLng(double lng) {
		this.lng = lng;
	}
	public int getLougao() {
		return lougao;
	}
	public void setLougao(int lougao) {
		this.lougao = lougao;
	}
	public int getLouceng() {
		return louceng;
	}
	public void setLouceng(int louceng) {
		this.louceng = louceng;
	}
	public int getFangjianshu() {
		return fangjianshu;
	}
	public void setFangjianshu(int fangjianshu) {
		this.fangjianshu = fangjianshu;
	}
	public int getKetingshu() {
		return ketingshu;
	}
	public void setKetingshu(int ketingshu) {
		this.ketingshu = ketingshu;
	}
	public int getChufangshu() {
		return chufangshu;
	}
	public void setChufangshu(int chufangshu) {
		this.chufangshu = chufangshu;
	}
	
	public int getWeishengjianshu() {
		return weishengjianshu;
	}
	public void setWeishengjianshu(int weishengjianshu) {
		this.weishengjianshu = weishengjianshu;
	}
	public int getYangtaishu() {
		return yangtaishu;
	}
	public void setYangtaishu(int yangtaishu) {
		this.yangtaishu = yangtaishu;
	}
	public String[] getSheshi() {
		return sheshi;
	}
	public void setSheshi(String[] sheshi) {
		this.sheshi = sheshi;
	}
	public String getSheshimiaoshu() {
		return sheshimiaoshu;
	}
	public void setSheshimiaoshu(String sheshimiaoshu) {
		this.sheshimiaoshu = sheshimiaoshu;
	}
	
	public int getGuanjia_id() {
		return guanjia_id;
	}
	public void setGuanjia_id(int guanjia_id) {
		this.guanjia_id = guanjia_id;
	}
	
	public String getAreaname() {
		return areaname;
	}
	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}
	public GuanjiaInfo getGuanjia() {
		return guanjia;
	}
	public void setGuanjia(GuanjiaInfo guanjia) {
		this.guanjia = guanjia;
	}
	public ArrayList<ApartmentInfoRoom> getList() {
		return list;
	}
	public void setList(ArrayList<ApartmentInfoRoom> list) {
		this.list = list;
	}
	
	/**
	 * Static accessor for the serialization constant; it always returns 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
