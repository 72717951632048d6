/*
 * Holds one property listing's detail data and turns raw string fields into text ready for
 * display. Most getters replace null or empty values with a fallback (an empty string, a
 * placeholder label, "0" or a new default object), and some add brackets or a unit suffix, so
 * callers can bind the result straight into views. The price text is split into a leading numeric
 * part and the unit text after it. Coordinates are parsed to doubles, and the picture arrays and
 * floor-plan list are added up into one total. A few getters replace null fields in place, so
 * later reads, including the picture count, see the replacement.
 */
package com.belvitra.hwcommunity.app.module.me.bean;

import android.text.TextUtils;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

import java.util.ArrayList;
import java.util.List;

public class HouseDetailBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * These package-private fields have no initializer, so they stay null until set; their getters
	 * supply the fallbacks instead.
	 */
	String smallPic;
    String xmjlPhone,xmjlName,xmjlMobile;
    String infoMaterials,infoBloor,infoCar,infoOther,infoArea,infoFees,salesAddress,lotteryUrl;
    String housing_numbers;
    /**
     * Floor-plan entries; getPichxArray reads each entry's picture, and getPicHx hands out an
     * empty list when this is null.
     */
    List<HouseDetail_HUXING> picHx;
    HouseDetailActivityBean activity;
    String housePiccount;
    private String houseType;

    /**
     * These start as empty strings, but the setters store whatever they receive, including null,
     * so the getters still guard against null.
     */
    private String houseId = "";
    private String houseName = "";
    private String houseRegion = "";
    private String housePrice = "";
    private String belvitraDiscount = "";
    private String houseMoney = "";
    private String houseTj = "";
    private String housetjtime = "";
    private String houseYuyue = "";
    private String infoOpentime = "";
    private String houseBuilding = "";
    private String houseFeature = "";
    private String houseBj = "";
    private String houseAddress = "";
    /**
     * getHousePic may replace this with a one-element placeholder, and that placeholder then
     * counts toward getPiccount.
     */
    private String[] housePic;
    private String houseFs;
    private String houseX = "";
    private String houseY = "";
    private String houseDesc = "";
    private String houseJt = "";
    private String housePt = "";
    private String infoTraffic = "";
    private String houseProperty = "";
    private String infoChecktime = "";
    private String houseCq = "";
    private String infoDecoration = "";
    private String houseMain = "";
    private String houseDevelopers = "";
    private String[] picSj;
    private String[] picYb;
    private String[] picJt;
    private String collectState;
    private String shareContent;
    private String shareWapUrl;
    private String shareWeiboUrl;
    HaiwaiHouseDetailAddBean haiwai;
    private String groupType;
    ArrayList<LikeHouseListBean> likeHouse;

    
    public String getHouseName() {
        return houseName == null ? "" : houseName;
    }
    public void setHouseName(String housename) {
        this.houseName = housename;
    }
    public String getHouseRegion() {
        // Brackets are added even when the region is missing, which gives "[]".
        return "[" + (houseRegion == null ? "" : houseRegion) + "]";
    }
    public void setHouseRegion(String housearea) {
        this.houseRegion = housearea;
    }
    public String getXmjlPhone() {
        // Falls back to a fixed number string when the stored phone is null or empty according to
        // CommonCheckUtil.isEmpty.
        return CommonCheckUtil.isEmpty(xmjlPhone) ? "4000000000" :xmjlPhone ;
    }
    public void setXmjlPhone(String xmjlPhone) {
        this.xmjlPhone = xmjlPhone;
    }
    /**
     * Returns the run of digits at the start of the trimmed price and stops at the first
     * non-digit: "12000元/㎡" gives "12000", and text that starts with a non-digit gives "".
     */
    public String getHousePrice() {
        if(!CommonCheckUtil.isEmpty(housePrice)) {
            String price="";
            char[] housePriceArray=CommonCheckUtil.trim(housePrice).toCharArray();
            // keep only the leading digits
            for(char gg :housePriceArray){
                String ggStr =String.valueOf(gg);
                // Each character is tested alone as a one-character string, so
                // TextUtils.isDigitsOnly works as a per-character digit check.
                if(!TextUtils.isDigitsOnly(ggStr)) {
                    return price;
                }else {
                    price = price +ggStr;
                }
            }
            return price;
        }
        return "";
    }
    /**
     * Returns what follows the numeric prefix in the raw price, so "12000元/㎡" gives "元/㎡". When
     * getHousePrice returns "", indexOf finds it at 0 and the whole raw string comes back.
     */
    public String getHousePriceUnit(){
        if (housePrice == null) {
            return "";
        }
        String price = getHousePrice();
        // indexOf searches the untrimmed text, so leading spaces are skipped rather than put in
        // the unit: " 12000元" gives index 1, end 6, unit "元".
        int length = housePrice.indexOf(price) + price.length();
        return housePrice.substring(length,housePrice.length());


    }
    public void setHousePrice(String houseprice) {
        this.housePrice = houseprice;
    }
    public String getBelvitraDiscount() {
        return "" + (belvitraDiscount == null ? "" : belvitraDiscount);
    }
    public void setBelvitraDiscount(String houseyouhui) {
        this.belvitraDiscount = houseyouhui;
    }
    public String getHouseMoney() {
        return houseMoney == null ? "" : houseMoney;
    }
    public void setHouseMoney(String housemoney) {
        this.houseMoney = housemoney;
    }
    public String getHouseTj() {
        // The suffix is appended to any non-null value, so "12" becomes "12次" and an empty string
        // becomes "次" alone.
        return houseTj == null ? "" : (houseTj + "次");
    }
    public void setHouseTj(String housetj) {
        this.houseTj = housetj;
    }
    public String getHousetjtime() {
        return housetjtime == null ? "" : housetjtime;
    }
    public void setHousetjtime(String housetjtime) {
        this.housetjtime = housetjtime;
    }
    public String getHouseYuyue() {
        // Follows the same rule as getHouseTj, but with the "人" suffix.
        return houseYuyue == null ? "" : (houseYuyue+"人");
    }
    public void setHouseYuyue(String houseyuyue) {
        this.houseYuyue = houseyuyue;
    }
    public String getInfoOpentime() {
        return infoOpentime == null ? "" : infoOpentime;
    }
    public void setInfoOpentime(String infoopentime) {
        this.infoOpentime = infoopentime;
    }
    public String getHouseBuilding() {
        return houseBuilding == null ? "" : houseBuilding;
    }
    public void setHouseBuilding(String housebuilding) {
        this.houseBuilding = housebuilding;
    }
    public String getHouseFeature() {
        return houseFeature == null ? "" : houseFeature;
    }
    public void setHouseFeature(String housefeature) {
        this.houseFeature = housefeature;
    }
    public String getHouseBj() {
        // Uses CommonCheckUtil.replaceEmptyString with an empty fallback, the pattern the later
        // info, share and URL getters share.
        return CommonCheckUtil.replaceEmptyString(houseBj, "");
    }
    public void setHouseBj(String houseBj) {
        this.houseBj = houseBj;
    }
    public String getHouseAddress() {
        // Wraps an address that is present in parentheses and otherwise returns "";
        // getCheckedHouseaddress shows a placeholder label instead.
        return CommonCheckUtil.isEmpty(houseAddress) ? "" : ("(" + houseAddress + ")");
    }
    public String getCheckedHouseaddress() {
        return CommonCheckUtil.isEmpty(houseAddress) ? "暂无数据" : houseAddress;
    }
    public void setHouseAddress(String houseaddress) {
        this.houseAddress = houseaddress;
    }
    /**
     * Never returns null or an empty array: a missing or empty array is replaced by {""}, so index
     * 0 can always be read.
     */
    public String[] getHousePic() {

        // The replacement is stored in the field, not just returned, so after this call
        // getPiccount and getHousePiccount count one picture even when none were supplied.
        if(this.housePic==null) {
            this.housePic =new String[]{""};
        }else if( this.housePic.length == 0 ) {
            this.housePic =new String[]{""};
        }
        return housePic;
    }
    public String getHouseFs() {
        return CommonCheckUtil.replaceEmptyString(houseFs, "");
    }
    public void setHouseFs(String housefs) {
        this.houseFs = housefs;
    }
    
    /**
     * Adds the sizes of housePic, picHx, picYb, picJt and picSj, counting null as zero, and puts
     * the total in the label: 3 main pictures plus 2 floor plans gives "共5张".
     */
    public String getHousePiccount() {
    	int housePicCount = housePic != null ? housePic.length : 0;
    	int housePicHxCount = picHx != null ? picHx.size() : 0;
    	int housePicYbCount = picYb != null ? picYb.length : 0;
    	int housePicJtCount = picJt != null ? picJt.length : 0;
    	int housePicSjCount = picSj != null ? picSj.length : 0;
		return "共"+(housePicCount+housePicHxCount+housePicYbCount+housePicJtCount+housePicSjCount)+"张";
	}
    /**
     * Gives the same total as getHousePiccount, returned as a bare int.
     */
    public int getPiccount() {
    	int housePicCount = housePic != null ? housePic.length : 0;
    	int housePicHxCount = picHx != null ? picHx.size() : 0;
    	int housePicYbCount = picYb != null ? picYb.length : 0;
    	int housePicJtCount = picJt != null ? picJt.length : 0;
    	int housePicSjCount = picSj != null ? picSj.length : 0;
		return housePicCount+housePicHxCount+housePicYbCount+housePicJtCount+housePicSjCount;
	} 
    public void setHousePic(String[] housepic) {
        this.housePic = housepic;
    }
    public String getHouseX() {
        // Missing coordinates fall back to "0", so the double getters parse 0.0; a stored value
        // that is not a number still makes Double.parseDouble throw NumberFormatException.
        return CommonCheckUtil.isEmpty(houseX) ? ("0") : this.houseX;
    }
    public double getHousexdouble() {
        return Double.parseDouble(getHouseX());
    }
    public void setHouseX(String housex) {
        this.houseX = housex;
    }
    public String getHouseY() {
        return CommonCheckUtil.isEmpty(houseY) ? "0" : this.houseY;
    }
    /**
     * Parses getHouseX, so it gives the same value as getHousexdouble.
     */
    public double getHouseXDouble(){
    	String doubleX = getHouseX();
    	return Double.parseDouble(doubleX);
    }
    public double getHouseYDouble(){
    	String doubleY = getHouseY();
    	return Double.parseDouble(doubleY);
    }
    public double getHouseydouble() {
        return Double.parseDouble(getHouseY());
    }
    public void setHouseY(String housey) {
        this.houseY = housey;
    }
    public String getHouseDesc() {
        return houseDesc == null ? "" : houseDesc;
    }
    public void setHouseDesc(String housedesc) {
        this.houseDesc = housedesc;
    }
    public String getInfoTraffic() {
        return infoTraffic == null ? "" : infoTraffic;
    }
    public void setInfoTraffic(String infotraffic) {
        this.infoTraffic = infotraffic;
    }
    public String getHouseJt() {
        return houseJt == null ? "" : houseJt;
    }
    public void setHouseJt(String housejt) {
        this.houseJt = housejt;
    }
    public String getHousePt() {
        return housePt == null ? "" : housePt;
    }
    public void setHousePt(String housept) {
        this.housePt = housept;
    }
    public String getHouseProperty() {
        // Treats the literal text "null" the same as null or empty, and returns "" in all three
        // cases.
        return (CommonCheckUtil.isEmpty(houseProperty)||"null".equals(houseProperty))  ? "" : (houseProperty==null?"":houseProperty);
    }
    public void setHouseProperty(String houseproperty) {
        this.houseProperty = houseproperty;
    }
    public String getInfoChecktime() {
        return infoChecktime == null ? "" : infoChecktime;
    }
    public void setInfoChecktime(String infochecktime) {
        this.infoChecktime = infochecktime;
    }
    public String getHouseCq() {
        return houseCq == null ? "" : houseCq;
    }
    public void setHouseCq(String housecq) {
        this.houseCq = housecq;
    }
    public String getInfoDecoration() {
        return infoDecoration == null ? "" : infoDecoration;
    }
    public void setInfoDecoration(String infodecoration) {
        this.infoDecoration = infodecoration;
    }
    public String getHouseMain() {
        return houseMain == null ? "" : houseMain;
    }
    public void setHouseMain(String housemain) {
        this.houseMain = housemain;
    }
    public String getHouseDevelopers() {
        return houseDevelopers == null ? "" : houseDevelopers;
    }
    public void setHouseDevelopers(String housedevelopers) {
        this.houseDevelopers = housedevelopers;
    }
    /**
     * Builds one picture string per floor-plan entry, in list order. A null list is first replaced
     * in the field by an empty list, which gives a zero-length array, and
     * HouseDetail_HUXING.getPic turns each null picture into "".
     */
    public String[] getPichxArray() {
    	if(picHx==null) {
    		picHx = new ArrayList<HouseDetail_HUXING>();
    	}
		String[] pichxarray = new String[picHx.size()];
		for(int i=0;i<picHx.size();i++){
			HouseDetail_HUXING houseDetailHUXING = picHx.get(i);
			pichxarray[i] =houseDetailHUXING.getPic();
		}
		return pichxarray;
	}
    public String[] getPicJt() {
        // Returns a new empty array for null without storing it, unlike getHousePic, which keeps
        // its replacement.
        return picJt == null ? new String[0] : picJt;
    }



    public void setPicJt(String[] picjt) {
        this.picJt = picjt;
    }
    public String[] getPicSj() {
        return picSj == null ? new String[0] : picSj;
    }
    public void setPicSj(String[] picsj) {
        this.picSj = picsj;
    }
    public String[] getPicYb() {
        return picYb == null ? new String[0] : picYb;
    }
    public void setPicYb(String[] picyb) {
        this.picYb = picyb;
    }
    public String getHouseId() {
        return houseId == null ? "" : houseId;
    }
    public void setHouseId(String houseid) {
        this.houseId = houseid;
    }
    /**
     * Reads and writes collectState under the hasAttention name; null comes back as "".
     */
    public String getHasAttention() {
        return collectState == null ? "" : collectState;
    }
    public void setHasAttention(String hasattention) {
        this.collectState = hasattention;
    }
    public String getShareContent() {
        return CommonCheckUtil.replaceEmptyString(shareContent, "");
    }
    public void setShareContent(String sharecontent) {
        this.shareContent = sharecontent;
    }
    public String getShareWapUrl() {
        return CommonCheckUtil.replaceEmptyString(shareWapUrl, "");
    }
    public void setShareWapUrl(String sharewapurl) {
        this.shareWapUrl = sharewapurl;
    }
    public String getShareWeiboUrl() {
        return CommonCheckUtil.replaceEmptyString(shareWeiboUrl, "");
    }
    public void setShareWeiboUrl(String shareweibourl) {
        this.shareWeiboUrl = shareweibourl;
    }
    
   

    /**
     * Has no fallback and returns null when nothing was set.
     */
    public ArrayList<LikeHouseListBean> getLikeHouse() {
		return likeHouse;
	}
	public void setLikeHouse(ArrayList<LikeHouseListBean> likehouse) {
		this.likeHouse = likehouse;
	}
	public List<HouseDetail_HUXING> getPicHx() {
		// A null list gives a fresh empty list that is not stored, so items added to it are lost.
		return this.picHx == null ? new ArrayList<HouseDetail_HUXING>() : this.picHx;
	}
	public void setPicHx(List<HouseDetail_HUXING> pichx) {
		this.picHx = pichx;
	}
	public String getLotteryUrl() {
        return CommonCheckUtil.replaceEmptyString(lotteryUrl, "");
    }
    public void setLotteryUrl(String lotteryurl) {
        this.lotteryUrl = lotteryurl;
    }
    
    public String getInfoMaterials() {
        return CommonCheckUtil.replaceEmptyString(infoMaterials, "");
    }
    public void setInfoMaterials(String infomaterials) {
        this.infoMaterials = infomaterials;
    }
    public String getInfoBloor() {
        return CommonCheckUtil.replaceEmptyString(infoBloor, "");
    }
    public void setInfoBloor(String infobloor) {
        this.infoBloor = infobloor;
    }
    public String getInfoCar() {
        return CommonCheckUtil.replaceEmptyString(infoCar, "");
    }
    public void setInfoCar(String infocar) {
        this.infoCar = infocar;
    }
    public String getInfoOther() {
        return CommonCheckUtil.replaceEmptyString(infoOther, "");
    }
    public void setInfoOther(String infoother) {
        this.infoOther = infoother;
    }
    public String getInfoArea() {
        return CommonCheckUtil.replaceEmptyString(infoArea, "");
    }
    public void setInfoArea(String infoarea) {
        this.infoArea = infoarea;
    }
    public String getInfoFees() {
        return CommonCheckUtil.replaceEmptyString(infoFees, "");
    }
    public void setInfoFees(String infofees) {
        this.infoFees = infofees;
    }
    public String getSalesAddress() {
        return CommonCheckUtil.replaceEmptyString(salesAddress, "");
    }
    public void setSalesAddress(String salesaddress) {
        this.salesAddress = salesaddress;
    }
    public String getSmallPic() {
    	return CommonCheckUtil.replaceEmptyString(smallPic, "");
    }
    public void setSmallPic(String smallpic) {
        this.smallPic = smallpic;
    }
	public String getXmjlName() {
		// Appends the role suffix only when a name exists; getXmjlrealname returns the bare name,
		// or a fixed placeholder name, instead.
		return CommonCheckUtil.isEmpty(xmjlName)? ""  : xmjlName+"(项目经理)" ;
	}
	public String getXmjlrealname(){
		return CommonCheckUtil.isEmpty(xmjlName)? "示例客服"  : xmjlName ;
	}
	public void setXmjlName(String xmjlname) {
		this.xmjlName = xmjlname;
	}
	public String getXmjlMobile() {
		return CommonCheckUtil.isEmpty(xmjlMobile)? ""  : xmjlMobile ;
	}
	public void setXmjlMobile(String xmjlmobile) {
		this.xmjlMobile = xmjlmobile;
	}
	public String getActivityNumDesc() {
		// Reads the count from activity, so a count of 3 gives "已有3人被推荐"; with no activity the
		// text uses 0.
		return activity==null?"已有0人被推荐":"已有"+activity.getActivityNum()+"人被推荐";
	}
    public String getHouseType() {
        return CommonCheckUtil.replaceEmptyString(houseType, "");
    }
    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }
	public HaiwaiHouseDetailAddBean getHaiwai() {
		// Returns a new default bean when unset; it is not stored, so changes made to it do not
		// reach this bean.
		return haiwai ==null? new HaiwaiHouseDetailAddBean() : haiwai;
	}
	public void setHaiwai(HaiwaiHouseDetailAddBean haiwai) {
		this.haiwai = haiwai;
	}
	public void setHousePiccount(String housePiccount) {
		this.housePiccount = housePiccount;
	}
	public HouseDetailActivityBean getActivity() {
		// Like getHaiwai, hands out a new default bean that is not stored when activity is null.
		return activity==null?new HouseDetailActivityBean():activity;
	}
	public void setActivity(HouseDetailActivityBean activity) {
		this.activity = activity;
	}
	public String getGroupType() {
		// Returns the raw value, which may be null.
		return this.groupType;
	}
	public void setGroupType(String houseGroup) {
		this.groupType = houseGroup;
	}
	
}
