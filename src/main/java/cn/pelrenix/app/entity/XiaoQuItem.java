/*
 * Holds one residential compound for the map: its id, its name, its latitude and longitude, and
 * its lowest rent. Coordinates and rent arrive as strings, so callers parse them before use.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

/**
 * 地图上的小区
 */
public class XiaoQuItem implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 小区ID */
	private int id;
	/** 小区名称 */
	private String name;
	/** 百度纬度 */
	private String baidu_lat;
	/** 百度经度 */
	private String baidu_lng;
	/** 最低租金 */
	private String zujin;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Kept as the text the server sent; no parsing happens here.
	 */
	public String getBaidu_lat() {
		return baidu_lat;
	}

	public void setBaidu_lat(String baidu_lat) {
		this.baidu_lat = baidu_lat;
	}

	public String getBaidu_lng() {
		return baidu_lng;
	}

	public void setBaidu_lng(String baidu_lng) {
		this.baidu_lng = baidu_lng;
	}

	public String getZujin() {
		return zujin;
	}

	public void setZujin(String zujin) {
		this.zujin = zujin;
	}
}
