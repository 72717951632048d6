/*
 * Holds one group-buy shopping cart row, with its fields annotated for Gson so they are filled
 * from JSON keys of the same name, and it is Serializable so the whole object can be passed along.
 * Most getters swap a null for a default so callers can show values without null checks. The
 * defaults differ by field and by getter pair: a null count or stock read as a number comes back
 * as 1 or 0, while its string form is empty. A few getters write their default back into the
 * field, so calling them changes what later getters return.
 */
package com.belvitra.hwcommunity.app.module.shopping.bean;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

import java.io.Serializable;
import java.util.List;

public class ShoppingCartInfo implements Serializable
{

    private static final long serialVersionUID = -1082146311808500997L;
    /**
     * Server id of the cart row; getIdStr renders a null id as an empty string, e.g. 1024L becomes
     * "1024".
     */
    @Expose
    @SerializedName("id")
    private Long              id;
    /**
     * 商品id
     */
    @Expose
    @SerializedName("goodsId")
    private Long              goodsId;
    /**
     * 用户id
     */
    @Expose
    @SerializedName("userId")
    private Long              userId;
    /**
     * 创建者
     */
    @Expose
    @SerializedName("creater")
    private Long              creater;
    /**
     * 创建时间
     */
    @Expose
    @SerializedName("createTime")
    private Long              createTime;
    /**
     * 修改者
     */
    @Expose
    @SerializedName("modifier")
    private Long              modifier;
    /**
     * 修改时间
     */
    @Expose
    @SerializedName("modifyTime")
    private Long              modifyTime;
    /**
     * Typed as Object, so Gson fills it with whatever JSON shape arrives, such as a Double for a
     * number, a String, or a map for an object; callers must check the runtime type before use.
     */
    @Expose
    @SerializedName("version")
    private Object            version;
    @Expose
    @SerializedName("disabled")
    private Integer           disabled;
    @Expose
    @SerializedName("flag")
    private Integer           flag;
    /**
     * 拼团活动id
     */
    @Expose
    @SerializedName("grpPackgeId")
    private Long              grpPackgeId;
    /**
     * 拼团订单id
     */
    @Expose
    @SerializedName("grpOrderId")
    private Long              grpOrderId;
    /**
     * 供应商id
     */
    @Expose
    @SerializedName("supplierId")
    private Long              supplierId;
    /**
     * 商品名称
     */
    @Expose
    @SerializedName("goodsName")
    private String            goodsName;
    /**
     * 订货数量
     */
    @Expose
    @SerializedName("goodsCount")
    private Integer           goodsCount;
    /**
     * 拼团单价
     */
    @Expose
    @SerializedName("goodsPrice")
    private Double            goodsPrice;
    /**
     * 限量数量
     */
    @Expose
    @SerializedName("limitCount")
    private Integer           limitCount;
    /**
     * 单位
     */
    @Expose
    @SerializedName("unit")
    private String            unit;
    /**
     * Read through getDeliveryType, a missing value comes back as -1 rather than null.
     */
    @Expose
    @SerializedName("deliveryType")
    private Integer           deliveryType;
    /**
     * As with deliveryType, getStatus reports a null status as -1, so callers cannot tell a
     * missing status from a literal -1.
     */
    @Expose
    @SerializedName("status")
    private Integer           status;

    /**
     * 范围内可以配送
     */
    @Expose
    @SerializedName("deliveryRange")
    private Boolean           deliveryRange;

    /**
     * 剩余库存
     */
    @Expose
    @SerializedName("surplusStock")
    private Integer           surplusStock;

    /**
     * 是否允许购买,1为允许购买
     */
    @Expose
    @SerializedName("isAuthBuy")
    private Integer           isAuthBuy;

    /**
     * 是否参与满赠促销活动，1为参与
     */
    @Expose
    @SerializedName("isActivities")
    private Integer           isActivities;

    /**
     * 自提地址
     */
    @Expose
    @SerializedName("selfFetchAddress")
    private String            selfFetchAddress;

    /**
     * 供应商可配送类型
     */
    @Expose
    @SerializedName("deliveryTypeList")
    private List<Integer>     deliveryTypeList;

    /**
     * Also an untyped Object, so its runtime type depends on the JSON shape the server sends.
     */
    @Expose
    @SerializedName("villageDeliveryCost")
    private Object            villageDeliveryCost;

    private Double            villageDeliveryPostage;

    private Double            allRangeDeliveryPostage;

    public Double getAllRangeDeliveryPostage()
    {
        return allRangeDeliveryPostage;
    }

    public void setAllRangeDeliveryPostage(Double allRangeDeliveryPostage)
    {
        this.allRangeDeliveryPostage = allRangeDeliveryPostage;
    }

    /**
     * Also not exposed to Gson; getOrderBigImg turns null or empty into "" so callers always get a
     * non-null string.
     */
    private String orderBigImg;

    public String getOrderBigImg()
    {
        return TextUtils.isEmpty(orderBigImg) ? "" : orderBigImg;
    }

    public void setOrderBigImg(String orderBigImg)
    {
        this.orderBigImg = orderBigImg;
    }

    public String getIdStr()
    {
        return id == null ? "" : id.toString();
    }

    public String getGoodsIdStr()
    {
        return goodsId == null ? "" : goodsId.toString();
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public Long getGoodsId()
    {
        return goodsId;
    }

    public void setGoodsId(Long goodsId)
    {
        this.goodsId = goodsId;
    }

    public Long getUserId()
    {
        return userId;
    }

    public void setUserId(Long userId)
    {
        this.userId = userId;
    }

    public Long getCreater()
    {
        return creater;
    }

    public void setCreater(Long creater)
    {
        this.creater = creater;
    }

    public Long getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(Long createTime)
    {
        this.createTime = createTime;
    }

    public Long getModifier()
    {
        return modifier;
    }

    public void setModifier(Long modifier)
    {
        this.modifier = modifier;
    }

    public Long getModifyTime()
    {
        return modifyTime;
    }

    public void setModifyTime(Long modifyTime)
    {
        this.modifyTime = modifyTime;
    }

    public Long getGrpPackgeId()
    {
        return grpPackgeId;
    }

    public void setGrpPackgeId(Long grpPackgeId)
    {
        this.grpPackgeId = grpPackgeId;
    }

    public Long getGrpOrderId()
    {
        return grpOrderId;
    }

    public void setGrpOrderId(Long grpOrderId)
    {
        this.grpOrderId = grpOrderId;
    }

    public Long getSupplierId()
    {
        return supplierId;
    }

    public void setSupplierId(Long supplierId)
    {
        this.supplierId = supplierId;
    }

    public String getGoodsName()
    {
        // Emptiness here is decided by CommonCheckUtil.isEmpty, not TextUtils as in
        // getOrderBigImg; whatever it counts as empty comes back as "".
        return CommonCheckUtil.isEmpty(goodsName) ? "" : goodsName;
    }

    public void setGoodsName(String goodsName)
    {
        this.goodsName = goodsName;
    }

    public Integer getGoodsCount()
    {
        // A missing count defaults to 1, so a row with no count is treated as a single item, while
        // getGoodsCountStr gives "" for the same null.
        return goodsCount == null ? Integer.valueOf(1) : goodsCount;
    }

    public String getGoodsCountStr()
    {
        return goodsCount == null ? "" : goodsCount.toString();
    }

    public void setGoodsCount(Integer goodsCount)
    {
        this.goodsCount = goodsCount;
    }

    public Double getGoodsPrice()
    {
        return goodsPrice;
    }

    public String getGoodsPriceStr()
    {
        if (goodsPrice == null)
        {
            // Side effect: a null price is replaced by 0.00 in the field itself, so from then on
            // getGoodsPrice returns 0.0 instead of null.
            goodsPrice = 0.00;
        }
        // Concatenation uses Double.toString, so 12.5 prints as "￥ 12.5", 0.00 as "￥ 0.0" and 12.0
        // keeps its trailing .0; there is no rounding to two decimals.
        return "￥ " + goodsPrice;
    }

    public String getPriceUnitStr()
    {
        if (goodsPrice == null)
        {
            goodsPrice = 0.00;
        }
        String priceStr = "￥ " + goodsPrice;
        // The unit suffix is added only when unit is non-empty, e.g. price 8.5 with unit "kg"
        // gives "￥ 8.5/kg", and with no unit just "￥ 8.5".
        if (!CommonCheckUtil.isEmpty(unit))
        {
            priceStr += "/" + unit;
        }
        return priceStr;
    }

    public void setGoodsPrice(Double goodsPrice)
    {
        this.goodsPrice = goodsPrice;
    }

    public Integer getLimitCount()
    {
        if (limitCount == null)
        {
            // Writes 0 back into the field, so after this call a missing limit is stored as 0;
            // getLimitCountStr does the same.
            limitCount = 0;
        }

        return limitCount;
    }

    public String getLimitCountStr()
    {
        if (limitCount == null)
        {
            limitCount = 0;
        }
        // For limitCount 3 this yields "限购3份"; a null limit yields "限购0份".
        return "限购" + limitCount + "份";
    }

    public void setLimitCount(Integer limitCount)
    {
        this.limitCount = limitCount;
    }

    public String getUnit()
    {
        return unit;
    }

    public void setUnit(String unit)
    {
        this.unit = unit;
    }

    public Integer getDeliveryType()
    {
        return deliveryType == null ? Integer.valueOf(-1) : deliveryType;
    }

    public void setDeliveryType(Integer deliveryType)
    {
        this.deliveryType = deliveryType;
    }

    public Integer getStatus()
    {
        return status == null ? Integer.valueOf(-1) : status;
    }

    public void setStatus(Integer status)
    {
        this.status = status;
    }

    public Boolean getDeliveryRange()
    {
        // A null flag reads as false, the same as an explicit false from the server.
        return deliveryRange == null ? Boolean.valueOf(false) : deliveryRange;
    }

    public void setDeliveryRange(Boolean deliveryRange)
    {
        this.deliveryRange = deliveryRange;
    }

    public Integer getSurplusStock()
    {
        // A null stock reads as 0 here but as "" from getSurplusStockStr, so a numeric check sees
        // no stock where the text shows nothing.
        return surplusStock == null ? Integer.valueOf(0) : surplusStock;
    }

    public String getSurplusStockStr()
    {
        return surplusStock == null ? "" : surplusStock.toString();
    }

    public void setSurplusStock(Integer surplusStock)
    {
        this.surplusStock = surplusStock;
    }

    public Integer getIsAuthBuy()
    {
        // Returned as is and may be null; unboxing it straight into an int throws
        // NullPointerException, so compare it with Integer.valueOf(1) or check for null first.
        return isAuthBuy;
    }

    public void setIsAuthBuy(Integer isAuthBuy)
    {
        this.isAuthBuy = isAuthBuy;
    }

    public Integer getIsActivities()
    {
        return isActivities;
    }

    public void setIsActivities(Integer isActivities)
    {
        this.isActivities = isActivities;
    }

    public String getSelfFetchAddress()
    {
        // TextUtils.isEmpty covers both null and zero length, so either comes back as "".
        return TextUtils.isEmpty(selfFetchAddress) ? "" : selfFetchAddress;
    }

    public void setSelfFetchAddress(String selfFetchAddress)
    {
        this.selfFetchAddress = selfFetchAddress;
    }

    public List<Integer> getDeliveryTypeList()
    {
        // Returns the stored list itself, which is null when the JSON had no such key; any change
        // the caller makes to the list affects this object.
        return deliveryTypeList;
    }

    public void setDeliveryTypeList(List<Integer> deliveryTypeList)
    {
        this.deliveryTypeList = deliveryTypeList;
    }

    public Double getVillageDeliveryPostage()
    {
        return villageDeliveryPostage;
    }

    public void setVillageDeliveryPostage(Double villageDeliveryPostage)
    {
        this.villageDeliveryPostage = villageDeliveryPostage;
    }

    public Object getVillageDeliveryCost()
    {
        return villageDeliveryCost;
    }

    public void setVillageDeliveryCost(Object villageDeliveryCost)
    {
        this.villageDeliveryCost = villageDeliveryCost;
    }

    public Object getVersion()
    {
        return version;
    }

    public void setVersion(Object version)
    {
        this.version = version;
    }

    public Integer getDisabled()
    {
        return disabled;
    }

    public void setDisabled(Integer disabled)
    {
        this.disabled = disabled;
    }

    public Integer getFlag()
    {
        return flag;
    }

    public void setFlag(Integer flag)
    {
        this.flag = flag;
    }

}
