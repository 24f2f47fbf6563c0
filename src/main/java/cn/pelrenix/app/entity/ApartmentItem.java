/*
 * Serializable bean for a listing entry that carries room fields much like ApartmentInfoRoom, plus
 * address, community, distance and flag fields. Each getter returns its field and each setter
 * overwrites it, with no checks or conversion. Several fields share names with ApartmentInfoRoom
 * but differ in type (zujin and yushou are Strings, fengge_num is an int), so code that maps one
 * class onto the other must convert values rather than copy them.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

public class ApartmentItem implements Serializable{
    /**
     * Fixed at 1L, so fields added later read back as defaults from older streams, while a type
     * change to an existing field breaks reading them.
     */
    private static final long serialVersionUID = 1L;
    private int id;//房间ID
    private String bianhao;//房间编号
    private String chaoxiang;//朝向
    /**
     * Boxed Float, so it can be null; code that unboxes it into a float must check for null first.
     */
    private Float mianji;//面积
    /**
     * Kept as text, so arithmetic on it needs parsing first; it is null when unset.
     */
    private String zujin;//租金
    private String zhuciwo;//主次卧
    private int yangtai;//阳台
    private int weishengjian;//卫生间
    private int piaochuang;//飘窗
    private String biaoti;//标题
    private String daibiaotu;//代表图
    /**
     * Like the other primitive int fields, this defaults to 0, so an unset value cannot be told
     * apart from an explicit 0.
     */
    private int liangren;
    private int fengge_num;
    private int status;//出租状态
    private String yushou;//预售，是否预售
    /**
     * setBiaoqian stores the caller's array itself and getBiaoqian returns that same array, so an
     * edit to it from either side changes this object; it is null until set.
     */
    private String[] biaoqian;//标签
    private String yushou_date;//预售时间
    private String dizhi;
    private int xiaoqu_id;
    private String fengge;
    private String xiaoqu_name;
    /**
     * Independent of dizhi: neither setter touches the other field, so each must be filled
     * separately.
     */
    private String dizhi2;
    private int type;
    private int fangyuan_id;
    /**
     * An int that defaults to 0 when never set.
     */
    private int isshoucang;
    /**
     * Kept as text, so sorting by distance needs parsing; as strings "10" sorts before "9".
     */
    private String juli;
    private int cuxiao;

    public int getCuxiao() {
        return cuxiao;
    }

    public void setCuxiao(int cuxiao) {
        this.cuxiao = cuxiao;
    }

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

    public String getZujin() {
        return zujin;
    }

    public void setZujin(String zujin) {
        this.zujin = zujin;
    }

    public String getZhuciwo() {
        return zhuciwo;
    }

    public void setZhuciwo(String zhuciwo) {
        this.zhuciwo = zhuciwo;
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

    public String getDaibiaotu() {
        return daibiaotu;
    }

    public void setDaibiaotu(String daibiaotu) {
        this.daibiaotu = daibiaotu;
    }

    public int getLiangren() {
        return liangren;
    }

    public void setLiangren(int liangren) {
        this.liangren = liangren;
    }

    public int getFengge_num() {
        return fengge_num;
    }

    public void setFengge_num(int fengge_num) {
        this.fengge_num = fengge_num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getYushou() {
        return yushou;
    }

    public void setYushou(String yushou) {
        this.yushou = yushou;
    }

    public String[] getBiaoqian() {
        return biaoqian;
    }

    public void setBiaoqian(String[] biaoqian) {
        this.biaoqian = biaoqian;
    }

    public String getYushou_date() {
        return yushou_date;
    }

    public void setYushou_date(String yushou_date) {
        this.yushou_date = yushou_date;
    }

    public String getDizhi() {
        return dizhi;
    }

    public void setDizhi(String dizhi) {
        this.dizhi = dizhi;
    }

    public String getDizhi2() {
        return dizhi2;
    }

    public void setDizhi2(String dizhi2) {
        this.dizhi2 = dizhi2;
    }

    public int getXiaoqu_id() {
        return xiaoqu_id;
    }

    public void setXiaoqu_id(int xiaoqu_id) {
        this.xiaoqu_id = xiaoqu_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFengge() {
        return fengge;
    }

    public void setFengge(String fengge) {
        this.fengge = fengge;
    }

    public String getXiaoqu_name() {
        return xiaoqu_name;
    }

    public void setXiaoqu_name(String xiaoqu_name) {
        this.xiaoqu_name = xiaoqu_name;
    }

    public int getIsshoucang() {
        return isshoucang;
    }

    public void setIsshoucang(int isshoucang) {
        this.isshoucang = isshoucang;
    }

    public String getJuli() {
        return juli;
    }

    public void setJuli(String juli) {
        this.juli = juli;
    }

    /**
     * Static and always returns 1L.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
