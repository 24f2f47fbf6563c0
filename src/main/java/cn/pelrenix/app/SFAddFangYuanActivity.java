/*
 * Loads an existing property record for the current user, shows its values in a form, lets the
 * user change them through wheel pickers and child screens, and submits the whole set. onCreate
 * reads id, yanshou and shenhe from the intent, then initView binds the views and getData fetches
 * the record. Only a successful fetch lets setData copy the record into fields, fillData render
 * them and setListener enable the form's clicks. Pickers and onActivityResult write back into the
 * same fields, which doSubmit sends along with the edit text contents. After a successful submit
 * the returned record goes to a scoring screen, and an OK result from that screen leads to goback.
 */
package cn.pelrenix.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pelrenix.app.dialog.MyAlertDialog;
import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.SFAddSuccess;
import cn.pelrenix.app.entity.SFArrayItem;
import cn.pelrenix.app.entity.SFFangWuPeiZhi;
import cn.pelrenix.app.entity.SFShouFangInfo;
import cn.pelrenix.app.event.BaseEvent;
import cn.pelrenix.app.event.EventType;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.service.ShouFangService;
import cn.pelrenix.app.util.Constant;
import cn.pelrenix.app.util.WheelHelper;
import cn.pelrenix.app.util.ZUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加房源
 * 
 */
public class SFAddFangYuanActivity extends BaseActivity implements View.OnClickListener {

	MyAlertDialog dialog;
	LayoutInflater inflater;
	private TextView txt_huxing;//户型
	private TextView txt_zhuangxiu; //装修状况
	private TextView txt_zhuangxiuqi; //装修期
	private TextView txt_qianyue; //签约人 Constant.QianyueRen;
	private TextView txt_hetongqi;//合同期
	private TextView txt_yanchangqi;//延长期
	private TextView txt_dizeng;//递增
	private TextView txt_peizhi;//物品配置
	private TextView txt_mianzu;//免租期
	private TextView txt_search;  // 搜索结果
	private TextView txt_xieyi;
	private ImageView img_xieyi;//协议勾选
	/**
	 * Their contents are read only at submit time, so typing never updates the matching String
	 * fields until doSubmit runs.
	 */
	private EditText edt_danyuan, edt_mianji, edt_shoufangjia, edt_chufangjia,
			edt_yezhu_num;//业主手机号
	/**
	 * Starts as the intent's id and is replaced by the id the server returns after a successful
	 * submit, so a second submit from this screen sends the new id.
	 */
	private String id = "";
	private int leixing = 0;//装修现状 0是空房 1是精装  2是普装
	private int zhuangxiuqi = 0;//装修期 不是空房 -- 精装 、普装 zhuangxiuqi --装修期  zhuangxiuqitype--装修时间类型  0--个月，1--天
	private int zhuangxiuqitype = 1;
	private int zhouqi = 0;// 计租期
	private int qianyueren = 0;//签约人
	private int fangjianshu = 2;//房间数
	private int tingshu = 1;//厅数
	private int weishengjianshu = 1;//卫生间数
	private int yangtaishu = 1;//阳台数
	private int yanchangqi = 0;//延长期
	private String dizhi = "";
	private String mianji = "";//面积
	private String shoufang = "";
	private String chufang = "";
	private String dizeng = "5";//递增
	private String dizengnian = "";//几个月 递增 5元/月
	private String dizengpinci = "";//六个月 递增
	private String zhangfu = "";//涨幅 5元
	private int mianzuqi = 1;//免租期  0,1,2  无免租 、1个月、2个月
	private int mianzuleixing = 0;
	private String yezhuNum = "";
	private String xiaoqu = "";
	private String xiaoqu_id = "";
	private int yanshou = 0;//已验收的房源禁止修改!='0'
	private int shenhe = 0; //审核状态。 已验收 and 审核未通过 可修改，可再次提交，再次进入审评页面
	/**
	 * Set only when the load succeeds; the lease and decoration period pickers read their option
	 * lists from it, so they must not run before the load, which setListener guarantees.
	 */
	SFShouFangInfo mInfo;
	/**
	 * Starts as the loaded record's configuration list and is replaced by the list returned from
	 * the configuration screen; it is sent as-is on submit.
	 */
	List<SFFangWuPeiZhi> peiZhis;
	/**
	 * Services
	 */
	private ShouFangService mService;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sf_add_fang);
		inflater = LayoutInflater.from(this);
		mService=new ShouFangService(this);
		// getStringExtra gives null when the extra is absent, and that null is passed straight to
		// the load request.
		id = getIntent().getStringExtra("id");
		yanshou = getIntent().getIntExtra("yanshou", 0);
		shenhe = getIntent().getIntExtra("shenhe", 0);
		initView();
	}


	private void initView() {
		txt_huxing = (TextView) findViewById(R.id.txt_huxing);
		txt_zhuangxiu = (TextView) findViewById(R.id.txt_zhuangxiu);
		txt_zhuangxiuqi = (TextView) findViewById(R.id.txt_zhuangxiuqi);
		txt_qianyue = (TextView) findViewById(R.id.txt_qianyue);
		txt_dizeng = (TextView) findViewById(R.id.txt_dizeng);
		txt_hetongqi = (TextView) findViewById(R.id.txt_hetongqi);
		txt_peizhi = (TextView) findViewById(R.id.txt_peizhi);
		txt_yanchangqi = (TextView) findViewById(R.id.txt_yanchangqi);
		txt_mianzu = (TextView) findViewById(R.id.txt_mianzu);
		txt_search = (TextView)findViewById(R.id.txt_search);
		
		edt_danyuan = (EditText) findViewById(R.id.edt_danyuan);
		edt_mianji = (EditText) findViewById(R.id.edt_mianji);
		edt_shoufangjia = (EditText) findViewById(R.id.edt_shoufangjia);
		edt_chufangjia = (EditText) findViewById(R.id.edt_chufangjia);
		edt_yezhu_num = (EditText) findViewById(R.id.edt_yezhu_num);
		img_xieyi = (ImageView) findViewById(R.id.img_xieyi);
		txt_xieyi = (TextView)findViewById(R.id.txt_xieyi);
		findViewById(R.id.btn_reback).setOnClickListener(this);
		// leixing still holds its initial 0 here because the record has not been loaded yet, so
		// the configuration row always starts hidden and setData reveals it if the record says
		// otherwise.
		if (leixing == 0) {
			findViewById(R.id.layout_peizhi).setVisibility(View.GONE);//配置物品 只有选择装修时才选择
		}
		
		// The request is asynchronous, so the enable check below runs before any record data
		// arrives; it depends only on the intent extras.
		getData();
		
		// The button is disabled only when yanshou is nonzero and shenhe is neither 0 nor 3. For
		// example, yanshou 1 with shenhe 3 stays enabled, and yanshou 1 with shenhe 0 also stays
		// enabled.
		if (yanshou != 0 && shenhe != 0 && shenhe != 3) {
			findViewById(R.id.layout_submit).setEnabled(false);
		} else {
			findViewById(R.id.layout_submit).setEnabled(true);
		}
	}
	private void getData(){
		mService.getShouFangInfo(Constant.userInfo.getUid()+ "", id, new HttpCallback<GenEntity<SFShouFangInfo>>() {
					@Override
					public void success(GenEntity<SFShouFangInfo> t) {
						// Only a success flag of 1 fills the form and wires the click listeners;
						// on failure or error only the back button works.
						if(t.getRetsuces()==1){
							mInfo = t.getReqdata();
							setData(mInfo);
							setListener();
						}else{
							showToast(t.getRetmsg());
						}
					}

					@Override
					public void error(String message) {
						showToast(message);
					}
				});
	}
	
	private void setData(SFShouFangInfo mInfo){
		leixing = mInfo.getLeixing();//装修现状 
		// A nonzero decoration state means a decorated flat, which is when the item configuration
		// row applies.
		if(leixing != 0){
			findViewById(R.id.layout_peizhi).setVisibility(View.VISIBLE);//配置物品 只有选择装修时才选择
		}
		zhuangxiuqi = mInfo.getZhuangxiuqi();
		zhuangxiuqitype = mInfo.getZhuangxiuqitype();
		zhouqi = mInfo.getZhouqi();// 计租期
		qianyueren = mInfo.getQianyuren();//签约人
		fangjianshu = mInfo.getFangjianshu();//房间数
		tingshu = mInfo.getTingshu();//厅数
		weishengjianshu = mInfo.getWeishengjianshu();//卫生间数
		yangtaishu = mInfo.getYangtaishu();//阳台数
		yanchangqi = mInfo.getYanchangqi();//延长期
		
		dizhi = mInfo.getDizhi();//单元楼号
		mianji = mInfo.getMianji();//面积
		shoufang = mInfo.getShoufang();//买入价
		chufang = mInfo.getChufang();//租金
		dizeng = mInfo.getDizeng();//递增
		dizengnian = mInfo.getDizengqishi();//几个月 递增 5元/月
		dizengpinci = mInfo.getDizengzhouqi();//六个月 递增
		zhangfu = mInfo.getDizengzhi();//涨幅 5元
		mianzuqi = mInfo.getMianzuqi();//免租期 
		mianzuleixing = mInfo.getMianzuleixing();//0 前 1后 2前后
		yezhuNum = mInfo.getDianhua();//业主号码
		xiaoqu = mInfo.getXiaoqu();
		xiaoqu_id = mInfo.getXiaoqu_id();// 小区
		
		// Copying ends with fillData, which renders these fields plus a few values read from mInfo
		// directly.
		peiZhis = mInfo.getPeizhi();
		
		fillData();
	
	}
	private void fillData(){
		// The house-type arrays are indexed from an offset: 2 rooms, 1 hall, 1 bathroom, 1 balcony
		// maps to index 0 of each. A room count below 2 would give a negative index, so the label
		// is then left unchanged.
		if(fangjianshu >= 2){
			changeTextViewBlack(txt_huxing, Constant.Hu_shi[fangjianshu - 2] + Constant.Hu_ting[tingshu - 1] + Constant.Hu_wei[weishengjianshu - 1] + Constant.Hu_yang[yangtaishu - 1]);
		}
		changeTextViewBlack(txt_zhuangxiu, Constant.Zhuanxiu[leixing]);//装修状况
		// A zero lease period means none chosen, so the placeholder text stays.
		if (mInfo.getZhouqi() != 0) {
			changeTextViewBlack(txt_hetongqi, mInfo.getZhouqi() + "个月");//合同期
		}
		// The unit comes from the type: 0 gives months and anything else days, so 3 with type 0
		// shows 3个月 and 15 with type 1 shows 15天.
		if (mInfo.getZhuangxiuqi() != 0) {
			
			String text = mInfo.getZhuangxiuqi() + "";
			if(mInfo.getZhuangxiuqitype() == 0){
				text = text +"个月";
			}else{
				text = text +"天";
			}
			
			changeTextViewBlack(txt_zhuangxiuqi, text);//装修期
		}
		changeTextViewBlack(txt_mianzu, Constant.QiXian[mianzuqi]+ "/" + Constant.Way[mianzuleixing]);//免租期
		changeTextViewBlack(txt_yanchangqi, Constant.HetongQi_Yanchang[yanchangqi]);//延长期
		changeTextViewBlack(txt_qianyue, Constant.QianyueRen[qianyueren]);//签约人
		if(!ZUtil.isNullOrEmpty(zhangfu)){
			changeTextViewBlack(txt_dizeng, "自第" + dizengnian + "年起每" + dizengpinci + "年递增" + zhangfu + "%");//递增
		}
		// The edit boxes are filled only when the record already has an estate name; otherwise
		// they keep the layout's contents.
		if(!ZUtil.isNullOrEmpty(xiaoqu)){
			changeTextViewBlack(txt_search, xiaoqu);//搜索小区
			
			ZUtil.setTextOfEditText(edt_danyuan, dizhi);//单元室号：
			ZUtil.setTextOfEditText(edt_mianji, mianji);//面积：
			ZUtil.setTextOfEditText(edt_shoufangjia, shoufang);//收房价格:
			ZUtil.setTextOfEditText(edt_chufangjia, chufang);//出房价格：
			ZUtil.setTextOfEditText(edt_yezhu_num, yezhuNum);//业主电话：
		}
		
	}

	/**
	 * Joins the strings with commas and no trailing comma: {"a","b","c"} gives "a,b,c", one item
	 * gives that item alone, and an empty array gives "".
	 */
	private String getPeizhiInfo(String[] infos){
		String string = "";
		for(int i = 0; i<infos.length; i++){
			if(i != infos.length - 1){
				string = string + infos[i] +",";
			}else{
				string = string + infos[i];
			}
		}
		return string;
	}
	/**
	 * Called only after a successful load, so the submit button and every picker stay inert until
	 * mInfo and the fields hold server values.
	 */
	private void setListener() {
		findViewById(R.id.layout_submit).setOnClickListener(this);
		findViewById(R.id.layout_huxing).setOnClickListener(this);//户型
		findViewById(R.id.layout_zhuangxiu).setOnClickListener(this);//装修状况
		findViewById(R.id.layout_zhuangxiuqi).setOnClickListener(this);//装修期
		findViewById(R.id.layout_qianyue).setOnClickListener(this); // 签约人
		findViewById(R.id.layout_dizeng).setOnClickListener(this);//递增
		findViewById(R.id.layout_hetongqi).setOnClickListener(this);//合同期
		findViewById(R.id.layout_peizhi).setOnClickListener(this);//物品配置 ，【精装 普装】才有

		findViewById(R.id.layout_yanchangqi).setOnClickListener(this);//合同延长期
		findViewById(R.id.layout_mianzu).setOnClickListener(this);//免租
		findViewById(R.id.layout_search).setOnClickListener(this);
		
		img_xieyi.setOnClickListener(this);
		txt_xieyi.setOnClickListener(this);
	}

	/**
	 * Shared by every case that launches a child screen; each case overwrites it before use.
	 */
	Intent intent;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reback:
			goback();
			break;
		case R.id.layout_search:
			// The chosen estate name and id come back in onActivityResult under request 1003.
			startActivityForResult(new Intent(SFAddFangYuanActivity.this,SFSearchTxtActivity.class),1003);
			break;
		case R.id.layout_huxing:
			WheelHelper.showWheelDialog(SFAddFangYuanActivity.this, Constant.Hu_shi, 
					Constant.Hu_ting, Constant.Hu_wei, Constant.Hu_yang, null, "选择原始户型", new WheelHelper.onWheelIndexListener() {
						
						@Override
						public void onOK(String value, int which1, int which2, int which3,
								int which4, int which5) {
							txt_huxing.setText(value);
							txt_huxing.setTextColor(getResources()
									.getColor(R.color.black));
							// Reverses the offsets used in fillData: picking index 0 in each wheel
							// gives 2 rooms, 1 hall, 1 bathroom and 1 balcony.
							fangjianshu = which1 + 2;
							tingshu = which2 + 1;
							weishengjianshu = which3 + 1;
							yangtaishu = which4 + 1;
							
						}
					});
			break;
		case R.id.layout_zhuangxiu://装修状况
			WheelHelper.showWheelDialog(SFAddFangYuanActivity.this, Constant.Zhuanxiu, 
					null, null, null, null, "选择装修现状", new WheelHelper.onWheelIndexListener() {
						
						@Override
						public void onOK(String value, int which1, int which2, int which3,
								int which4, int which5) {
							txt_zhuangxiu.setText(value);
							txt_zhuangxiu.setTextColor(getResources()
									.getColor(R.color.black));
							if(which1==0)
								findViewById(R.id.layout_peizhi).setVisibility(View.GONE);
							else
								findViewById(R.id.layout_peizhi).setVisibility(View.VISIBLE);
							// The lease options come from different server lists per decoration
							// state, so a change clears the chosen lease and resets the lease and
							// increase labels to their gray placeholders. Picking the same state
							// keeps them.
							if(leixing != which1){
								leixing = which1;
								zhouqi = 0;
								
								txt_hetongqi.setText("请选择计租期");
								txt_hetongqi.setTextColor(getResources()
										.getColor(R.color.txt_gray_dark3));

								txt_dizeng.setText("请选择递增方式");
								txt_dizeng.setTextColor(getResources()
										.getColor(R.color.txt_gray_dark3));
							}
						}
					});
			break;
		case R.id.layout_hetongqi://计租期
			// Only states 0 and 1 have lease lists, so for state 2 tapping this row opens nothing.
			if(leixing == 0){//空房
				WheelHelper.showWheelDialog(SFAddFangYuanActivity.this, changeListToStrings(mInfo.getZuqi_array_mp()), 
						null, null, null, null, "选择计租期", new WheelHelper.onWheelIndexListener() {
							
							@Override
							public void onOK(String value, int which1, int which2, int which3,
									int which4, int which5) {
								txt_hetongqi.setText(value);
								txt_hetongqi.setTextColor(getResources()
										.getColor(R.color.black));
								// Strips the two-character 个月 suffix that changeListToStrings
								// appends: "12个月" has length 4, substring(0, 2) is "12", so zhouqi
								// becomes 12.
								zhouqi = Integer.parseInt(value.substring(0,value.length()-2));
							}
						});
			}else if(leixing == 1){
				WheelHelper.showWheelDialog(SFAddFangYuanActivity.this, changeListToStrings(mInfo.getZuqi_array_jz()), 
						null, null, null, null, "选择计租期", new WheelHelper.onWheelIndexListener() {
							
							@Override
							public void onOK(String value, int which1, int which2, int which3,
									int which4, int which5) {
								txt_hetongqi.setText(value);
								txt_hetongqi.setTextColor(getResources()
										.getColor(R.color.black));
								zhouqi = Integer.parseInt(value.substring(0,value.length()-2));
							}
						});
			}
			break;
		case R.id.layout_peizhi://放物品
			intent =new Intent(SFAddFangYuanActivity.this, SFPeiZhiActivityNew.class);
			// The list is passed to the configuration screen, and its result replaces peiZhis
			// under request 1004.
			intent.putExtra("peizhi", (Serializable) peiZhis);
			startActivityForResult(intent, 1004);
			break;
		case R.id.layout_zhuangxiuqi://装修期
			WheelHelper.showWheelDialog(SFAddFangYuanActivity.this, changeZXQListToStrings(mInfo.getZhuangxiuqi_array()), 
					null, null, null, null, "选择装修期", new WheelHelper.onWheelIndexListener() {
						
						@Override
						public void onOK(String value, int which1, int which2, int which3,
								int which4, int which5) {
							txt_zhuangxiuqi.setText(value);
							txt_zhuangxiuqi.setTextColor(getResources()
									.getColor(R.color.black));
							// The label mixes months and days, so the value and its unit type are
							// read back from the same list at the picked index rather than parsed
							// from the text.
							zhuangxiuqi = mInfo.getZhuangxiuqi_array().get(which1).getVal();
							zhuangxiuqitype = mInfo.getZhuangxiuqi_array().get(which1).getType();
						}
					});
			break;
		case R.id.layout_mianzu:
			intent = new Intent(SFAddFangYuanActivity.this, SFMianZuActivity.class);
			// The current rent-free choice is passed in, and the screen's OK result updates both
			// values and the label under request 1002.
			intent.putExtra("mianzuqi", mianzuqi);
			intent.putExtra("mianzuleixing", mianzuleixing);
			startActivityForResult(intent, 1002);
			break;
		case R.id.layout_yanchangqi:
			WheelHelper.showWheelDialog(SFAddFangYuanActivity.this, Constant.HetongQi_Yanchang, 
					null, null, null, null, "选择合同延长期", new WheelHelper.onWheelIndexListener() {
						
						@Override
						public void onOK(String value, int which1, int which2, int which3,
								int which4, int which5) {
							txt_yanchangqi.setText(value);
							txt_yanchangqi.setTextColor(getResources()
									.getColor(R.color.black));
							yanchangqi = which1;
						}
					});
			break;
		case R.id.layout_dizeng:
				intent = new Intent(SFAddFangYuanActivity.this, SFDiZengWordActivity.class);
				// The stored increase start, frequency and amount are passed in and come back
				// under request 1001.
				intent.putExtra("qishinian", dizengnian);
				intent.putExtra("dizengpinci", dizengpinci);
				intent.putExtra("zhangfu", zhangfu);
				startActivityForResult(intent, 1001);
			break;
		case R.id.layout_qianyue://签约人
			WheelHelper.showWheelDialog(SFAddFangYuanActivity.this, Constant.QianyueRen, 
					null, null, null, null, "选择签约人", new WheelHelper.onWheelIndexListener() {
						
						@Override
						public void onOK(String value, int which1, int which2, int which3,
								int which4, int which5) {
							txt_qianyue.setText(value);
							txt_qianyue.setTextColor(getResources()
									.getColor(R.color.black));
							qianyueren = which1;
						}
					});
			break;
		case R.id.img_xieyi:
			// The image's selected state is the agreement checkbox, and submit checks it.
			img_xieyi.setSelected(img_xieyi.isSelected()?false:true);
			break;
		case R.id.txt_xieyi:
			intent = new Intent(this, WapActivity.class);
			intent.putExtra("title", "委托收方协议");
			intent.putExtra("isShare", false);
			intent.putExtra("url", "http://m.broker.example/shoufang_xieyi.html?app=1");
			startActivity(intent);
			break;
		case R.id.layout_submit:
			// Submit needs the agreement ticked, and a record with yanshou nonzero is blocked
			// unless shenhe is 3. This also catches yanshou 1 with shenhe 0, which initView leaves
			// enabled.
			if(img_xieyi.isSelected()){
				
				if(yanshou!=0&&shenhe!=3){
					showMessageDailog("已验收禁止修改！");
				}else{
					doSubmit();
					// The button is disabled and the progress bar shown until the request's
					// callback re-enables it, so repeated taps cannot send duplicate submissions.
					findViewById(R.id.layout_submit).setEnabled(false);
					findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
				}
			}else{
				showToast("请阅读委托收方协议");
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		
		switch (requestCode) {
		case 1001:
			if(resultCode == RESULT_OK){
				// An empty or missing extra is stored as "0", so these three fields are never
				// empty after an OK result.
				dizengnian = ZUtil.isNullOrEmpty(data.getStringExtra("qishinian")) ? "0":data.getStringExtra("qishinian");
				dizengpinci = ZUtil.isNullOrEmpty(data.getStringExtra("dizengpinci"))?"0":data.getStringExtra("dizengpinci");
				zhangfu = ZUtil.isNullOrEmpty(data.getStringExtra("zhangfu"))?"0":data.getStringExtra("zhangfu");
				changeTextViewBlack(txt_dizeng, "自第" + dizengnian + "年起每" + dizengpinci + "年递增" + zhangfu + "%");
			}
			break;
		case 1002:
			if(resultCode==RESULT_OK){
				mianzuqi = data.getIntExtra("mianzuqi", 1);
				mianzuleixing = data.getIntExtra("mianzuleixing", 0);
				txt_mianzu.setText(data.getStringExtra("str"));
				txt_mianzu.setTextColor(getResources().getColor(R.color.black));
			}
			break;
		case 1003:
			if(resultCode==RESULT_OK){				
				xiaoqu = data.getStringExtra("xiaoqu");
				xiaoqu_id = data.getStringExtra("xiaoqu_id");
				txt_search.setText(xiaoqu);
				txt_search.setTextColor(getResources().getColor(R.color.black));
			}
			break;
		case 1004:
			if(resultCode==RESULT_OK){
				// The extra is cast back to the list type put in at the configuration launch; a
				// non-OK result keeps the previous list.
				peiZhis = (List<SFFangWuPeiZhi>) data.getSerializableExtra("peizhi");
			}
			break;
		// Request 1009 is the scoring screen opened after a successful submit; its OK result leads
		// this screen to goback as well.
		case 1009:
			if(resultCode==RESULT_OK){	
				goback();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	//列表转换成字符串数组
	private String[] changeListToStrings(ArrayList<SFArrayItem> list){
		// Each label is the value plus 个月, a two-character suffix that the lease picker strips
		// back off.
		String[] strings = new String[list.size()];
		if(list != null && list.size() > 0){
			for(int i =0; i < list.size() ; i++){
				strings[i] = list.get(i).getVal()+"个月";
			}
		}
		
		return strings;
	}
	
	private String[] changeZXQListToStrings(ArrayList<SFArrayItem> list){
		// Each label gets 天 unless the item's type is 0, which gets 个月 instead; for example, value
		// 2 with type 0 gives 2个月 and value 20 with type 1 gives 20天.
		String[] strings = new String[list.size()];
		if(list != null && list.size() > 0){
			for(int i =0; i < list.size() ; i++){
				strings[i] = list.get(i).getVal() + "天";
				if(list.get(i).getType() == 0){
					strings[i] = list.get(i).getVal() + "个月";
				}
			}
		}
		
		return strings;
	}

	/**
	 * 提交
	 */
	private void doSubmit() {
		
		// The typed values are trimmed and copied into the fields here because the edit boxes are
		// not tracked as the user types.
		dizhi = edt_danyuan.getText().toString().trim();
		mianji = edt_mianji.getText().toString().trim();
		shoufang = edt_shoufangjia.getText().toString().trim();
		chufang = edt_chufangjia.getText().toString().trim();
		yezhuNum = edt_yezhu_num.getText().toString().trim();
		mService.addFangYuan(Constant.userInfo.getUid()+"", xiaoqu,
				xiaoqu_id,dizhi, fangjianshu+"", tingshu+"", weishengjianshu+"", yangtaishu+"", mianji,
				leixing+"", zhouqi+"", "", chufang, shoufang, peiZhis,
				zhuangxiuqi+"",zhuangxiuqitype+"",mianzuqi+"",mianzuleixing+"",yanchangqi+"",
				dizengnian, dizengpinci, zhangfu, qianyueren+"", id, yezhuNum,
				new HttpCallback<GenEntity<SFAddSuccess>>() {
					@Override
					public void success(GenEntity<SFAddSuccess> t) {
						// On success the returned id is stored and an EVENTBUS_UPLOADSHENBAOLIST
						// event is posted on the default EventBus before the scoring screen opens
						// with the returned entity.
						if(t.getRetsuces()==1){
							id=t.getReqdata().getId();
							BaseEvent mBaseEvent = new BaseEvent();
							mBaseEvent.what = EventType.EVENTBUS_UPLOADSHENBAOLIST;
							EventBus.getDefault().post(mBaseEvent);

							Intent intent = new Intent(SFAddFangYuanActivity.this, SFPingFenActivity.class);
							Bundle bd = new Bundle();
							bd.putSerializable("result", t.getReqdata());
							intent.putExtras(bd);
							startActivityForResult(intent, 1009);
						}else{
							showMessageTitleDailog("添加房源失败",t.getRetmsg());
						}
						// Both the success and failure branches re-enable the button and hide the
						// progress bar that the submit click set.
						findViewById(R.id.layout_submit).setEnabled(true);
						findViewById(R.id.progressbar).setVisibility(View.GONE);
					}

					@Override
					public void error(String message) {
						showMessageTitleDailog("添加房源失败", message);
						findViewById(R.id.layout_submit).setEnabled(true);
						findViewById(R.id.progressbar).setVisibility(View.GONE);
					}
				});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Black text marks a filled-in value, as against the gray placeholders set when a choice is
	 * cleared.
	 */
	private void changeTextViewBlack(TextView v, String str) {
		v.setText(str);
		v.setTextColor(getResources().getColor(R.color.black));
	}


	/**
	 * Copies the same four edit boxes as the start of doSubmit, leaving out the owner's phone
	 * number.
	 */
	private void getEditString() {
		dizhi = edt_danyuan.getText().toString().trim();
		mianji = edt_mianji.getText().toString().trim();
		shoufang = edt_shoufangjia.getText().toString().trim();
		chufang = edt_chufangjia.getText().toString().trim();
	}

	/**
	 * Builds one line per form field with its current value, then shows the text as a toast and
	 * prints it to standard output.
	 */
	private void showParams() {
		StringBuffer sb = new StringBuffer();
		sb.append("小区  xiaoqu -- " + xiaoqu);
		sb.append("\n小区id xiaoqu_id -- " + xiaoqu_id);
		sb.append("\n单元楼号  dizhi -- " + dizhi);
		sb.append("\n面积 mianji -- " + mianji);
		sb.append("\n房间数  fangjianshu -- " + fangjianshu);
		sb.append("\n客厅数  tingshu -- " + tingshu);
		sb.append("\n卫生间数  weishengjianshu -- " + weishengjianshu);
		sb.append("\n阳台数  yangtaishu -- " + yangtaishu);
		sb.append("\n装修现状  leixing -- " + leixing);
		sb.append("\n计租期  zhouqi -- " + zhouqi);
		sb.append("\n出房价  chufang -- " + chufang);
		sb.append("\n收房价  shoufang -- " + shoufang);
		sb.append("\n装修期  zhuangxiuqi -- " + zhuangxiuqi);
		sb.append("\n延长期  yanchangqi -- " + yanchangqi);
		sb.append("\n签约人  qianyueren -- " + qianyueren);
		showToast(sb.toString());
		System.out.println(sb.toString());
	}
}
