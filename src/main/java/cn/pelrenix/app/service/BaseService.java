/*
 * Builds ready-made lists of string maps: three fixed option lists for sex, education and star
 * sign, a facility list matched from keyword strings, and a search-history list. Every method
 * builds and returns a fresh ArrayList of HashMaps, and none of them reads instance state. The
 * class extends the HTTP request base, so subclasses and callers also get its shared client and
 * send path.
 */
package cn.pelrenix.app.service;

import android.content.Context;

import cn.pelrenix.app.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 网络请求基类
 */
public class BaseService extends BasicHttpRequestUtils {
	private Context mContext;

	/**
	 * The superclass's client and its ten-thread pool are built before this body runs, so every
	 * BaseService instance owns its own pool.
	 */
	public BaseService(Context context) {
		this.mContext = context;
	}

	/**
	 * Returns three maps, each holding one "name" key, at fixed positions 0 to 2 with 保密 first, so
	 * callers that store an index depend on this order.
	 */
	public static ArrayList<HashMap<String, String>> getSexList() {
		// A new list and new maps are built on every call, so a caller can change what it gets
		// back without affecting other callers.
		ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> hashItem = new HashMap<String, String>();
		hashItem.put("name", "保密");
		listData.add(hashItem);
		HashMap<String, String> hashItem1 = new HashMap<String, String>();
		hashItem1.put("name", "小伙");
		listData.add(hashItem1);
		HashMap<String, String> hashItem2 = new HashMap<String, String>();
		hashItem2.put("name", "姑娘");
		listData.add(hashItem2);
		return listData;
	}

	/**
	 * Returns eight entries: index 0 is the 请选择 prompt, and indexes 1 to 7 run from 初中 up to 博士后,
	 * so a real choice is always index 1 or higher.
	 */
	public static ArrayList<HashMap<String, String>> getEducationList() {
		ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> hashItem = new HashMap<String, String>();
		hashItem.put("name", "请选择");
		listData.add(hashItem);
		HashMap<String, String> hashItem1 = new HashMap<String, String>();
		hashItem1.put("name", "初中");
		listData.add(hashItem1);
		HashMap<String, String> hashItem2 = new HashMap<String, String>();
		hashItem2.put("name", "高中");
		listData.add(hashItem2);
		HashMap<String, String> hashItem3 = new HashMap<String, String>();
		hashItem3.put("name", "大专");
		listData.add(hashItem3);
		HashMap<String, String> hashItem4 = new HashMap<String, String>();
		hashItem4.put("name", "本科");
		listData.add(hashItem4);
		HashMap<String, String> hashItem5 = new HashMap<String, String>();
		hashItem5.put("name", "硕士");
		listData.add(hashItem5);		
		HashMap<String, String> hashItem6 = new HashMap<String, String>();
		hashItem6.put("name", "博士");
		listData.add(hashItem6);
		HashMap<String, String> hashItem7 = new HashMap<String, String>();
		hashItem7.put("name", "博士后");
		listData.add(hashItem7);
		return listData;
	}

	/**
	 * Returns thirteen entries: index 0 is the 请选择 prompt, then the twelve signs in calendar order
	 * starting from 水瓶座 at index 1 and ending with 摩羯座 at index 12.
	 */
	public static ArrayList<HashMap<String, String>> getStarList() {
		ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> hashItem = new HashMap<String, String>();
		hashItem.put("name", "请选择");
		listData.add(hashItem);
		HashMap<String, String> hashItem1 = new HashMap<String, String>();
		hashItem1.put("name", "水瓶座");
		listData.add(hashItem1);
		HashMap<String, String> hashItem2 = new HashMap<String, String>();
		hashItem2.put("name", "双鱼座");
		listData.add(hashItem2);
		HashMap<String, String> hashItem3 = new HashMap<String, String>();
		hashItem3.put("name", "白羊座");
		listData.add(hashItem3);
		HashMap<String, String> hashItem4 = new HashMap<String, String>();
		hashItem4.put("name", "金牛座");
		listData.add(hashItem4);
		HashMap<String, String> hashItem5 = new HashMap<String, String>();
		hashItem5.put("name", "双子座");
		listData.add(hashItem5);		
		HashMap<String, String> hashItem6 = new HashMap<String, String>();
		hashItem6.put("name", "巨蟹座");
		listData.add(hashItem6);
		HashMap<String, String> hashItem7 = new HashMap<String, String>();
		hashItem7.put("name", "狮子座");
		listData.add(hashItem7);
		HashMap<String, String> hashItem8 = new HashMap<String, String>();
		hashItem8.put("name", "处女座");
		listData.add(hashItem8);
		HashMap<String, String> hashItem9 = new HashMap<String, String>();
		hashItem9.put("name", "天秤座");
		listData.add(hashItem9);		
		HashMap<String, String> hashItem10 = new HashMap<String, String>();
		hashItem10.put("name", "天蝎座");
		listData.add(hashItem10);
		HashMap<String, String> hashItem11 = new HashMap<String, String>();
		hashItem11.put("name", "射手座");
		listData.add(hashItem11);
		HashMap<String, String> hashItem12 = new HashMap<String, String>();
		hashItem12.put("name", "摩羯座");
		listData.add(hashItem12);
		
		return listData;
	}

	/**
	 * 获取设施列表，按关键字匹配设施名称和图标
	 */
	public ArrayList<HashMap<String, String>> getServiceList(String[] strings) {
		// The output follows the input order, and within one input string it follows the order of
		// the checks below.
		ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();
		// A null array throws NullPointerException here, and an empty array yields an empty list.
		for (int i = 0; i < strings.length; i++) 
		{
			String ss = strings[i];
			// Null and whitespace-only entries are skipped without adding anything.
			if (ss != null && !ss.trim().equals("")) 
			{
				// Each check is a separate if, so one input string can add several maps. For
				// example "冰箱,微波炉" adds 冰箱 and then 微波炉. Repeated inputs are never merged into one
				// entry.
				if (ss.contains("冰箱")) {
					HashMap<String, String> hmItem = new HashMap<String, String>();
					hmItem.put("sheshi", "冰箱");
					// "pic" holds the drawable resource id as a decimal string, so a reader must
					// turn it back into an int, for example with Integer.parseInt, before using it
					// as a resource.
					hmItem.put("pic",
							Integer.toString(R.drawable.apartment_sheshi_bingxiang));
					listData.add(hmItem);
				}
				if (ss.contains("餐椅")) {
					HashMap<String, String> hmItem = new HashMap<String, String>();
					hmItem.put("sheshi", "餐椅");
					hmItem.put("pic", Integer.toString(R.drawable.apartment_sheshi_canyi));
					listData.add(hmItem);
				}
				
				if (ss.contains("餐桌")) {
					HashMap<String, String> hmItem = new HashMap<String, String>();
					hmItem.put("sheshi", "餐桌");
					hmItem.put("pic", Integer.toString(R.drawable.apartment_sheshi_canzhuo));
					listData.add(hmItem);
				}
				
				if (ss.contains("窗帘")) {
					HashMap<String, String> hmItem = new HashMap<String, String>();
					hmItem.put("sheshi", "窗帘");
					hmItem.put("pic", Integer.toString(R.drawable.apartment_sheshi_chuanglian));
					listData.add(hmItem);
				}					
				if (ss.contains("电热水壶")) {
					HashMap<String, String> hmItem = new HashMap<String, String>();
					hmItem.put("sheshi", "电热水壶");
					hmItem.put("pic", Integer.toString(R.drawable.apartment_sheshi_shuihu));
					listData.add(hmItem);
				}
				if (ss.contains("镜子")) {
					HashMap<String, String> hmItem = new HashMap<String, String>();
					hmItem.put("sheshi", "镜子");
					hmItem.put("pic", Integer.toString(R.drawable.apartment_sheshi_jingzi));
					listData.add(hmItem);
				}		
				// The length check means only the exact string 空调 matches here. "空调遥控器" has length
				// 5, so it adds only the remote entry at the later check.
				if (ss.contains("空调") && ss.length() == 2) {
					HashMap<String, String> hmItem = new HashMap<String, String>();
					hmItem.put("sheshi", "空调");
					hmItem.put("pic", Integer.toString(R.drawable.apartment_sheshi_kongtiao));
					listData.add(hmItem);
				}
				if (ss.contains("垃圾篓")) {
					HashMap<String, String> hmItem = new HashMap<String, String>();
					hmItem.put("sheshi", "垃圾篓");
					hmItem.put("pic", Integer.toString(R.drawable.apartment_sheshi_lajilou));
					listData.add(hmItem);
				}		
				if (ss.contains("呢绒拖把套装")) {
					HashMap<String, String> hmItem = new HashMap<String, String>();
					hmItem.put("sheshi", "呢绒拖把套装");
					hmItem.put("pic", Integer.toString(R.drawable.apartment_sheshi_tuoba));
					listData.add(hmItem);
				}	
				if (ss.contains("燃气热水器")) {
					HashMap<String, String> hmItem = new HashMap<String, String>();
					hmItem.put("sheshi", "燃气热水器");
					hmItem.put("pic", Integer.toString(R.drawable.apartment_sheshi_reshuiqi));
					listData.add(hmItem);
				}
				if (ss.contains("燃气灶")) {
					HashMap<String, String> hmItem = new HashMap<String, String>();
					hmItem.put("sheshi", "燃气灶");
					hmItem.put("pic", Integer.toString(R.drawable.apartment_sheshi_ranqizao));
					listData.add(hmItem);
				}
				// The keyword has a space inside it, so an input written without that space, or
				// with a different one, does not match.
				if (ss.contains("扫把 簸箕")) {
					HashMap<String, String> hmItem = new HashMap<String, String>();
					hmItem.put("sheshi", "扫把 簸箕");
					hmItem.put("pic", Integer.toString(R.drawable.apartment_sheshi_saoba));
					listData.add(hmItem);
				}		
				if (ss.contains("微波炉")) {
					HashMap<String, String> hmItem = new HashMap<String, String>();
					hmItem.put("sheshi", "微波炉");
					hmItem.put("pic", Integer.toString(R.drawable.apartment_sheshi_weibolu));
					listData.add(hmItem);
				}		
				if (ss.contains("洗衣机")) {
					HashMap<String, String> hmItem = new HashMap<String, String>();
					hmItem.put("sheshi", "洗衣机");
					hmItem.put("pic", Integer.toString(R.drawable.apartment_sheshi_xiyiji));
					listData.add(hmItem);
				}
				// This matches on 烟机 but always stores the label 油烟机, so both "油烟机" and "抽油烟机"
				// show as 油烟机.
				if (ss.contains("烟机")) {
					HashMap<String, String> hmItem = new HashMap<String, String>();
					hmItem.put("sheshi", "油烟机");
					hmItem.put("pic", Integer.toString(R.drawable.apartment_sheshi_yanji));
					listData.add(hmItem);
				}		
				if (ss.contains("电脑椅")) {
					HashMap<String, String> hmItem = new HashMap<String, String>();
					hmItem.put("sheshi", "电脑椅");
					hmItem.put("pic", Integer.toString(R.drawable.apartment_sheshi_diannaoyi));
					listData.add(hmItem);
				}		
				if (ss.contains("挂衣钩")) {
					HashMap<String, String> hmItem = new HashMap<String, String>();
					hmItem.put("sheshi", "挂衣钩");
					hmItem.put("pic", Integer.toString(R.drawable.apartment_sheshi_guagou));
					listData.add(hmItem);
				}	
				if (ss.contains("书桌")) {
					HashMap<String, String> hmItem = new HashMap<String, String>();
					hmItem.put("sheshi", "书桌");
					hmItem.put("pic", Integer.toString(R.drawable.apartment_sheshi_shuzhuo));
					listData.add(hmItem);
				}	
				if (ss.contains("鞋柜")) {
					HashMap<String, String> hmItem = new HashMap<String, String>();
					hmItem.put("sheshi", "鞋柜");
					hmItem.put("pic", Integer.toString(R.drawable.apartment_sheshi_xiegui));
					listData.add(hmItem);
				}	
				if (ss.contains("衣柜")) {
					HashMap<String, String> hmItem = new HashMap<String, String>();
					hmItem.put("sheshi", "衣柜");
					hmItem.put("pic", Integer.toString(R.drawable.apartment_sheshi_yigui));
					listData.add(hmItem);
				}		
				// Unlike the other checks, this one stores the whole input string as the label, so
				// any size text after "床(" is kept. Only the ASCII "(" matches, not the full-width
				// one.
				if (ss.contains("床(")) {
					HashMap<String, String> hmItem = new HashMap<String, String>();
					hmItem.put("sheshi", ss);
					hmItem.put("pic", Integer.toString(R.drawable.apartment_sheshi_chuang));
					listData.add(hmItem);
				}
				if (ss.contains("WiFi")) {
					HashMap<String, String> hmItem = new HashMap<String, String>();
					hmItem.put("sheshi", "WiFi");
					hmItem.put("pic", Integer.toString(R.drawable.apartment_sheshi_wifi));
					listData.add(hmItem);
				}
				if (ss.contains("便捷晾衣架")) {
					HashMap<String, String> hmItem = new HashMap<String, String>();
					hmItem.put("sheshi", "便捷晾衣架");
					hmItem.put("pic", Integer.toString(R.drawable.apartment_sheshi_liangyijia));
					listData.add(hmItem);
				}
				// 电热水器 and 燃气热水器 do not contain each other, so each of them adds only its own
				// entry. 电热水壶 is matched on its own as well.
				if (ss.contains("电热水器")) {
					HashMap<String, String> hmItem = new HashMap<String, String>();
					hmItem.put("sheshi", "电热水器");
					hmItem.put("pic", Integer.toString(R.drawable.apartment_sheshi_dianreshuiqi));
					listData.add(hmItem);
				}
				if (ss.contains("床垫")) {
					HashMap<String, String> hmItem = new HashMap<String, String>();
					hmItem.put("sheshi", "床垫");
					hmItem.put("pic", Integer.toString(R.drawable.apartment_sheshi_chuangdian));
					listData.add(hmItem);
				}
				if (ss.contains("床头柜")) {
					HashMap<String, String> hmItem = new HashMap<String, String>();
					hmItem.put("sheshi", "床头柜");
					hmItem.put("pic", Integer.toString(R.drawable.apartment_sheshi_chuangtougui));
					listData.add(hmItem);
				}
				// A bare 电视 is stored as 电视机. Because 电视机 and 电视柜 both have length 3, they fail
				// this check and are caught by the two checks that follow, so no input adds a TV
				// entry twice.
				if (ss.contains("电视") && ss.length() == 2) {
					HashMap<String, String> hmItem = new HashMap<String, String>();
					hmItem.put("sheshi", "电视机");
					hmItem.put("pic", Integer.toString(R.drawable.apartment_sheshi_dianshiji));
					listData.add(hmItem);
				}
				if (ss.contains("电视机")) {
					HashMap<String, String> hmItem = new HashMap<String, String>();
					hmItem.put("sheshi", "电视机");
					hmItem.put("pic", Integer.toString(R.drawable.apartment_sheshi_dianshiji));
					listData.add(hmItem);
				}
				if (ss.contains("电视柜")) {
					HashMap<String, String> hmItem = new HashMap<String, String>();
					hmItem.put("sheshi", "电视柜");
					hmItem.put("pic", Integer.toString(R.drawable.apartment_sheshi_dianshigui));
					listData.add(hmItem);
				}
				if (ss.contains("空调遥控器")) {
					HashMap<String, String> hmItem = new HashMap<String, String>();
					hmItem.put("sheshi", "空调遥控器");
					hmItem.put("pic", Integer.toString(R.drawable.apartment_sheshi_kongtiaoyaokongqi));
					listData.add(hmItem);
				}
				if (ss.contains("升降衣架")) {
					HashMap<String, String> hmItem = new HashMap<String, String>();
					hmItem.put("sheshi", "升降衣架");
					hmItem.put("pic", Integer.toString(R.drawable.apartment_sheshi_shengjiangyijia));
					listData.add(hmItem);
				}
				if (ss.contains("造型书架")) {
					HashMap<String, String> hmItem = new HashMap<String, String>();
					hmItem.put("sheshi", "造型书架");
					hmItem.put("pic", Integer.toString(R.drawable.apartment_sheshi_zaoxingshujia));
					listData.add(hmItem);
				}		
				if (ss.contains("竹炭包")) {
					HashMap<String, String> hmItem = new HashMap<String, String>();
					hmItem.put("sheshi", "竹炭包");
					hmItem.put("pic", Integer.toString(R.drawable.apartment_sheshi_zhutanbao));
					listData.add(hmItem);
				}
				if (ss.contains("茶几")) {
					HashMap<String, String> hmItem = new HashMap<String, String>();
					hmItem.put("sheshi", "茶几");
					hmItem.put("pic", Integer.toString(R.drawable.apartment_sheshi_chaji));
					listData.add(hmItem);
				}			
				if (ss.contains("暖气")) {
					HashMap<String, String> hmItem = new HashMap<String, String>();
					hmItem.put("sheshi", "暖气");
					hmItem.put("pic", Integer.toString(R.drawable.apartment_sheshi_nuanqi));
					listData.add(hmItem);
				}		
				if (ss.contains("沙发")) {
					HashMap<String, String> hmItem = new HashMap<String, String>();
					hmItem.put("sheshi", "沙发");
					hmItem.put("pic", Integer.toString(R.drawable.apartment_sheshi_shafa));
					listData.add(hmItem);
				}
			}
		}
		return listData;
	}
	
	/**
	 * Wraps each non-blank string, without trimming it, in a map under "searchTxt", keeping the
	 * input order. A null array throws NullPointerException.
	 */
	public ArrayList<HashMap<String, String>> getSearchList(String[] strings){
		ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < strings.length; i++) 
		{
			String ss = strings[i];
			if (ss != null && !ss.trim().equals("")) 
			{
				HashMap<String, String> hmItem = new HashMap<String, String>();
				hmItem.put("searchTxt", ss);
				listData.add(hmItem);
			}
		}
		return listData;


	}
}
