/*
 * Shows and edits the upper part of a shop editing screen (cover image, shop type icon, name,
 * phone numbers, address, hours, service area, door-to-door flag and a photo album), then submits
 * the changes either as an edit of the user's shop or as a claim of an existing one. The hosting
 * activity must call initView with the loaded store data before anything else, because that call
 * binds the child views and fills them. The two XML constructors leave the activity, the image
 * loader and the response handler unset. Child screens are started through the activity with
 * startActivityForResult, and their results come back through the public setters, setHeadIcon and
 * setActionCrop. Each network call returns a request URL that is kept in a field, and onSuccess
 * routes every reply by comparing its URL with those fields, clearing a field once its request
 * succeeds. Picture changes stay pending in coverView_path, detStr and Photograph until they are
 * uploaded.
 */
package com.belvitra.hwcommunity.app.module.me.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.utils.ApplicationUtils;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.common.util.IOUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.app.module.location.GaodeMapActivity;
import com.belvitra.hwcommunity.app.module.location.LocationAreaActivity;
import com.belvitra.hwcommunity.app.module.me.ActivityBusinessHours;
import com.belvitra.hwcommunity.app.module.me.ServiceTypeActivity;
import com.belvitra.hwcommunity.app.module.me.ShopEditActivity;
import com.belvitra.hwcommunity.app.module.me.UploadIDCardActivity;
import com.belvitra.hwcommunity.app.module.me.pic.PicViewPagerShopEditActivity;
import com.belvitra.hwcommunity.app.reqclient.ContentDetailsClient;
import com.belvitra.hwcommunity.app.reqclient.StoreReqClient;
import com.belvitra.hwcommunity.app.reqdatamode.Areas;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.reqdatamode.StoreDetailObj;
import com.belvitra.hwcommunity.app.reqdatamode.StoreIconObj;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.widget.DialogManager;
import com.umeng.analytics.MobclickAgent;

import eu.inmite.android.lib.dialogs.IListDialogListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

/**
 * 商店编辑界面顶部View 主要是 封面 相册 和所以有关图的的 方法
 */
public class ShopEditTopView extends RelativeLayout implements ITextResponseListener, View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Request codes passed with startActivityForResult: 101 for the shop type picker, 102 for
     * business hours, 103 for the map address picker and 104 for the service area picker. The
     * hosting activity receives the results under these codes.
     */
    private final int requestCode1 = 101;
    private final int requestCode2 = 102;
    private final int requestCode3 = 103;
    private final int requestCode4 = 104;

    /**
     * Hold the request URLs returned by the album upload, cover upload, edit, delete and claim
     * calls. onSuccess compares each reply's URL with these fields, and a successful reply resets
     * its field to an empty string, which lets the claim flow see which uploads are still
     * outstanding.
     */
    private String Replace_Album, AddPhone, ShopEditStr, DeleteStr, setApplyClaim;

    private ImageView coverView;

    private TextView status_time_tv;

    /**
     * Local path of a newly chosen cover waiting to be uploaded. Empty means the cover is
     * unchanged; the field is reset after a successful cover upload.
     */
    public String coverView_path = "";

    /**
     * Comma-terminated list of server keys of deleted album photos, such as "k1,k2,". A length
     * above one means there is something to delete.
     */
    private String detStr = "";

    public ImageDisplayer imageDisplayer;

    private ImageButton iv_edit;
    private ImageView shoptypeIcoview;
    private TextView timeTxtview, rangeTxtview;
    private RelativeLayout time_layout, range_layout;
    private Button btn_apply_authentication;
    private ImageButton img_add, img_del;
    private ImageView imgBtn_delShopPhone, imgBtn_mobile_delShopPhone, img_location, shop_photo;

    private LinearLayout albumLayout, shopEdit_lly;
    private EditText addressTxtview, servDetailView;
    private EditText shopsname_view, et_edit_phones, et_edit_mobile;

    /**
     * Service area as a JSON array string. It stays empty unless setServiceRange set it or the
     * store is being claimed, and isEdit treats an empty value as an unchanged area.
     */
    public String shopServiceRange = "";

    public String shopBusinessTime;

    /**
     * Coordinates default to "0" and are replaced by setAddress or, when claiming, by the stored
     * shop location.
     */
    private String latitude = "0";
    private String longitude = "0";
    /**
     * Empty until the hours picker reports back or a claimed shop's stored hours are split. isEdit
     * counts any non-empty value as a change.
     */
    public String closeTime = "", openTime = "";


    /**
     * Local file paths of photos added in this session and not yet uploaded. In the viewer they
     * follow the server photos.
     */
    private ArrayList<String> Photograph = new ArrayList<String>();
    /**
     * Picture references of the existing album, taken from the store data and turned into URLs
     * with getFileURL. Deleting a server photo removes it from this list too.
     */
    private ArrayList<String> pics = new ArrayList<String>();
    /**
     * Path of the crop output file for the current pick. setHeadIcon reads it after the picker or
     * cropper returns.
     */
    private String protraitPath = "";
    private File protraitFile;
    /**
     * Folder on external storage where camera shots and crops are written; initSnapPhoto creates
     * it when it is missing.
     */
    private static final String FILE_SAVEPATH = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/BELVITRA/ICON/";

    /**
     * Pixel sizes read from dimension resources: eightydp is the square size of each album
     * thumbnail and eightdp its left and right margin.
     */
    private int eightydp;
    private int eightdp;
    /**
     * Count of server photos at load time, decremented when one of them is deleted.
     */
    private int pic_size;

    /**
     * code is the currently selected shop type and shopType the one loaded from the server. They
     * differ only after the type picker reports a new code, which isEdit counts as a change.
     */
    private String code = "", shopType = "";

    /**
     * BYCAMERA, BYSDCARD and BYCROP are also the request codes for the camera, gallery and crop
     * activities. CROPX by CROPY is the ratio and the pixel output size used for covers.
     */
    private static final int BYCAMERA = 1, BYSDCARD = 2, BYCROP = 3,
            CROPX = 580, CROPY = 390;
    /**
     * Uris of the raw camera shot and of the crop output. Both are set by initSnapPhoto and reused
     * by setActionCrop.
     */
    private Uri origUri, cropUri;

    private View dynamicLayout;
    private RelativeLayout dynamic_layout_rl;

    /**
     * Request URL of the shop type icon lookup, kept so its reply can be recognised.
     */
    private String storeIcon = "";

    private String shopId;

    /**
     * Server keys of the album photos, indexed like pics at load time. A deleted photo's key is
     * read at the photo's original position.
     */
    private ArrayList<String> picMongoDbKeys;

    private BaseTextResponserHandle btrh;
    /**
     * Loading dialog shared by every request; it is created once and reshown afterwards.
     */
    private Dialog dialog_claim;
    /**
     * outSell is the loaded door-to-door flag and takeAway the checkbox state at submit time, each
     * "1" or "0".
     */
    String outSell = "", takeAway = "";

    /**
     * Villages in the service area, seeded from the store data and passed to the area picker so it
     * can show the current selection.
     */
    ArrayList<Areas.AreaObj> selectAreaObjList = new ArrayList<Areas.AreaObj>();

    /**
     * initView and onSuccess cast this context to ShopEditActivity and Activity.
     */
    private Context mContext;

    /**
     * Delete buttons of every album thumbnail added so far, toggled together by the album delete
     * button.
     */
    private ArrayList<View> viewList = new ArrayList<View>();

    // 是否显示相册图片的删除按钮
    private boolean isShowDelImg = false;

    /**
     * Hosting activity; child screens are started through it so their results return to it.
     */
    private FragmentActivity activity;

    /**
     * 得到商铺的详情
     */
    StoreDetailObj.StoreDetailData storeInfoData;

    /**
     * Beyond hiding the authentication button, this flag makes initView reuse the stored
     * coordinates, hours and area, and switches submitText to the claim request.
     */
    private boolean isStoreHaveClaim;// 是否为认领店铺

    /**
     * Passed unchanged to the edit request.
     */
    private String residentId;

    private CheckBox cb_delivery;
    private RelativeLayout rl_delivery;
    private ImageView img_delivery;

    /**
     * Opens the full-screen photo viewer. It sends a combined list of server photos followed by
     * local ones, flagged true and false, so the viewer can tell remote references from local
     * paths.
     */
    OnClickListener imgOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            // The thumbnail's own listener in addAlbumImage sets this tag just before this code
            // runs, so the index reflects deletions made since the thumbnail was added.
            int positionUrl = (Integer) v.getTag();

            Intent intent = new Intent(mContext, PicViewPagerShopEditActivity.class);
            intent.putExtra("position", positionUrl);

            ArrayList<PicType> allpics = new ArrayList<PicType>();

            PicType pictype = null;

            if (!pics.isEmpty()) {

                for (int i = 0; i < pics.size(); i++) {

                    pictype = new PicType();
                    pictype.pathStr = pics.get(i);
                    pictype.isflag = true;
                    allpics.add(pictype);
                }
            }


            if (!Photograph.isEmpty()) {

                for (int i = 0; i < Photograph.size(); i++) {
                    pictype = new PicType();
                    pictype.pathStr = Photograph.get(i);
                    pictype.isflag = false;
                    allpics.add(pictype);
                }
            }

            // PicType is Serializable, which lets the list travel as an intent extra.
            intent.putExtra("allpics", allpics);
            // storeInfoData is set by initView, which also adds the thumbnails that lead here.
            intent.putExtra("title", storeInfoData.getShopName());


            mContext.startActivity(intent);

        }
    };

    /**
     * Main constructor. It inflates the layout into this view and prepares the response handler
     * and the image loader; the child views are looked up later, in initView.
     */
    public ShopEditTopView(Context context, FragmentActivity activity,
                           String storeId, String residentId, boolean isStoreHaveClaim) {
        super(context);
        this.mContext = context;
        shopId = storeId;
        // Every request started from this view reports back to onSuccess or onFailure through this
        // handler.
        btrh = new BaseTextResponserHandle(this);
        LayoutInflater.from(mContext).inflate(R.layout.activity_shop_edit_top,
                this);
        this.eightydp = getResources().getDimensionPixelSize(R.dimen.ico_tag_l);
        this.eightdp = getResources()
                .getDimensionPixelSize(R.dimen.eight_dp);

        imageDisplayer = ImageDisplayer.newInstance();
        this.activity = activity;
        this.residentId = residentId;
        this.isStoreHaveClaim = isStoreHaveClaim;
    }

    /**
     * Layout constructors only store the context. activity, btrh and imageDisplayer stay null, yet
     * initView, the pickers and the requests all use them.
     */
    public ShopEditTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public ShopEditTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    /**
     * Binds every child view and wires the phone fields. It runs from initView, so a repeated
     * initView binds the same views again.
     */
    private void initTopView() {

        shoptypeIcoview = (ImageView) findViewById(R.id.shoptype_icoview);
        shop_photo = (ImageView) findViewById(R.id.shop_photo);
        status_time_tv = (TextView) findViewById(R.id.status_time_tv);
        imgBtn_delShopPhone = (ImageView) findViewById(R.id.imgBtn_delShopPhone);
        albumLayout = (LinearLayout) findViewById(R.id.album_layout);
        time_layout = (RelativeLayout) findViewById(R.id.time_layout);
        timeTxtview = (TextView) findViewById(R.id.time_txtview);
        rangeTxtview = (TextView) findViewById(R.id.range_txtview);
        btn_apply_authentication = (Button) findViewById(R.id.btn_apply_authentication);
        dynamicLayout = findViewById(R.id.dynamic_layout);
        addressTxtview = (EditText) findViewById(R.id.address_txtview);
        servDetailView = (EditText) findViewById(R.id.serv_detail_view);
        range_layout = (RelativeLayout) findViewById(R.id.range_layout);
        imgBtn_mobile_delShopPhone = (ImageView) findViewById(R.id.imgBtn_mobile_delShopPhone);
        shopsname_view = (EditText) findViewById(R.id.shopsname_view);
        et_edit_phones = (EditText) findViewById(R.id.et_edit_phones);
        et_edit_mobile = (EditText) findViewById(R.id.et_edit_mobile);
        coverView = (ImageView) findViewById(R.id.cover_view);

        //高度适配
        int imagehight = ApplicationUtils.getHttpImageHight((Activity) mContext);
        // The cover spans the full width, at the height ApplicationUtils computes for the hosting
        // activity.
        coverView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, imagehight));


        img_location = (ImageView) findViewById(R.id.img_location);
        img_add = (ImageButton) findViewById(R.id.img_adds);
        img_del = (ImageButton) findViewById(R.id.img_dels);
        iv_edit = (ImageButton) findViewById(R.id.iv_edit);
        dynamic_layout_rl = (RelativeLayout) findViewById(R.id.dynamic_layout_rl);

        shopEdit_lly = (LinearLayout) findViewById(R.id.shopEdit_lly);

        rl_delivery = (RelativeLayout) findViewById(R.id.rl_delivery);
        cb_delivery = (CheckBox) findViewById(R.id.cb_delivery);
        img_delivery = (ImageView) findViewById(R.id.img_delivery);

        // Each phone field is tied to its own clear button through the shared helper.
        CommonCheckUtil
                .addlistenerForEditText(et_edit_phones, imgBtn_delShopPhone, 11,
                        false); // 手机
        CommonCheckUtil.addlistenerForEditText(et_edit_mobile,
                imgBtn_mobile_delShopPhone, 13, false); // 座机

        if (isStoreHaveClaim) {
            // 如果是认领的情况则隐藏掉修改认证信息
            btn_apply_authentication.setVisibility(GONE);
        }

        setFocusChangeListener();

    }


    /**
     * @Title: setFocusChangeListener
     * @Description: 设置焦点文字编辑监听
     */

    private void setFocusChangeListener() {
        shopsname_view.setOnFocusChangeListener(this);
        servDetailView.setOnFocusChangeListener(this);
        et_edit_phones.setOnFocusChangeListener(this);
        et_edit_mobile.setOnFocusChangeListener(this);
        addressTxtview.setOnFocusChangeListener(this);

    }


    // 设置商铺的顶部数据
    @SuppressLint("CutPasteId")
    public void initView(StoreDetailObj.StoreDetailData storeInfoData) {

        // Runs once the store details are loaded. It shows the activity's buttons, binds the views
        // and fills every field from the data. It also rebuilds the album and seeds the area list,
        // the type code and the claim values that submitText later compares against.
        this.storeInfoData = storeInfoData;

        ((ShopEditActivity) mContext).showBtn();

        // Views must be bound before any field below is filled.
        initTopView();

        String shopCoverUrl = "";
        // 表示是有相册
        pics = (ArrayList<String>) storeInfoData.getPicUrls();


        // The banner is used as the cover when present; otherwise the first album picture is used.
        // With neither, the loader gets an empty URL.
        if (!CommonCheckUtil.isEmpty(storeInfoData.getBannerUrl())) {
            shopCoverUrl = AppConstant.getFileURL(storeInfoData.getBannerUrl());
        } else {
            // 图片为空,取第一张图片作为封面
            if (!pics.isEmpty()) {

                if (pics.size() >= 1) {
                    shopCoverUrl = AppConstant.getFileURL(pics.get(0));
                }
            }
        }

        // The edit icon makes the name field focusable, selects all of its text and opens the soft
        // keyboard on it.
        iv_edit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                shopsname_view.setFocusable(true);
                shopsname_view.setFocusableInTouchMode(true);
                shopsname_view.setSelectAllOnFocus(true);
                shopsname_view.requestFocus();
                shopsname_view.requestFocusFromTouch();

                InputMethodManager inputManager = (InputMethodManager) shopsname_view
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);

                inputManager.showSoftInput(shopsname_view, 0);
            }
        });

        imageDisplayer.load(mContext, coverView, shopCoverUrl,
                ILoader.LOADER_TYPE.GENERAL,
                ILoader.DRWABLE.BIG_LOADING_GNERAL, ILoader.ROUNDANGLE.TEN,
                R.drawable.loading_02);// 封面

        // 根据店铺的类型 选择图标
        shopType = storeInfoData.getShopType();

        // The icon lookup runs asynchronously. Its request URL is kept in storeIcon so onSuccess
        // can match the reply and load the icon through setShopType.
        if (!TextUtils.isEmpty(shopType)) {
            storeIcon = StoreReqClient.getStoreIcon(
                    AppConstant.FINDCOMMONDICTBYDICTID, mContext, btrh, UserCache
                    .getUser().getKey(), shopType);
        }

        // 认领时沿用店铺原有的经纬度
        if (isStoreHaveClaim) {
            longitude = storeInfoData.getLongitude();
            latitude = storeInfoData.getLatitude();
        }
        // code starts equal to shopType, so isEdit sees no type change until the picker sets a new
        // code.
        code = shopType;
        shopId = storeInfoData.getShopId();

        servDetailView.setText(storeInfoData.getServiceDetail());

        View outSellService = findViewById(R.id.outSellService);
        TextView authorizeView = (TextView) findViewById(R.id.authorizeview);

        // The door-to-door badge is shown only when outSell is "1".
        if ("1".equals(storeInfoData.getOutSell())) {
            outSellService.setVisibility(VISIBLE);
        } else {
            outSellService.setVisibility(GONE);
        }

        String authorize = storeInfoData.getAuthorize();

        // A null status shows the unauthenticated label and leaves the authentication button as
        // laid out.
        if (authorize != null) {

            // 认证状态，0审核中,1未通过2,通过
            if (authorize.equals("0")) {
                authorizeView
                        .setBackgroundResource(R.drawable.shadow_btn_oval_gary);
                authorizeView.setText("认证中");
                authorizeView.setTextColor(getResources().getColor(R.color.btn_one));
                btn_apply_authentication.setText("认证中");
                btn_apply_authentication.setEnabled(false);
                btn_apply_authentication.setBackgroundResource(R.drawable.btn_gray_one);

                authorizeView.setTextColor(getResources().getColor(R.color.btn_one));


            } else if (authorize.equals("1")) {
                authorizeView.setText("认证未通过");
                authorizeView
                        .setBackgroundResource(R.drawable.shadow_btn_oval_gary);
                authorizeView.setTextColor(getResources().getColor(R.color.btn_one));

                btn_apply_authentication.setText("申请认证");
                btn_apply_authentication.setEnabled(true);
                btn_apply_authentication.setBackgroundResource(R.drawable.btn_green_light);

            } else if (authorize.equals("2")) {
                authorizeView.setText("认证");
                btn_apply_authentication.setText("已认证");
                btn_apply_authentication.setEnabled(false);
                btn_apply_authentication.setBackgroundResource(R.drawable.btn_gray_one);
            }

        } else {
            authorizeView.setText("未认证");
            authorizeView.setBackgroundResource(R.drawable.shadow_btn_oval_gary);
            authorizeView.setTextColor(getResources().getColor(R.color.btn_one));
        }

        authorizeView.setVisibility(VISIBLE);

        // These clicks are dispatched by view id in this view's onClick.
        img_location.setOnClickListener(this);
        imgBtn_delShopPhone.setOnClickListener(this);
        imgBtn_mobile_delShopPhone.setOnClickListener(this);
        range_layout.setOnClickListener(this);
        time_layout.setOnClickListener(this);
        btn_apply_authentication.setOnClickListener(this);
        img_add.setOnClickListener(this);
        img_del.setOnClickListener(this);
        shoptypeIcoview.setOnClickListener(this);
        rl_delivery.setOnClickListener(this);

        // Tapping the cover marks the pick as type 0. That selects the cover crop size and makes
        // setHeadIcon replace the cover instead of adding to the album.
        shop_photo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                currentPicupType = 0;
                MobclickAgent.onEvent(mContext, "click_upload_banner ");
                showAlert();
            }
        });

        shopsname_view.setText(storeInfoData.getShopName());

        // A rate of "0" hides the label. Any other value is shown with a percent sign appended, so
        // "85" reads as 85%. A null rate leaves the label as laid out.
        String connectionRate = storeInfoData.getConnectionRate();
        if (connectionRate != null) {

            if (connectionRate.equals("0")) {
                status_time_tv.setVisibility(GONE);
            } else {
                status_time_tv.setVisibility(VISIBLE);
                status_time_tv.setText("拨通率:" + connectionRate + "%");
            }

        }

        et_edit_phones.setText(storeInfoData.getMobile());
        et_edit_mobile.setText(storeInfoData.getPhone());

        // Clears old thumbnails so a repeated initView does not show the album twice.
        albumLayout.removeAllViewsInLayout();

        servDetailView.setText(storeInfoData.getServiceDetail());

        addressTxtview.setText(storeInfoData.getShopAddress());

        String shopTime = storeInfoData.getShopTime();

        // A claimed shop keeps its stored hours: a value like "08:00~22:00" is split at the first
        // tilde into openTime "08:00" and closeTime "22:00". Without a tilde, both stay empty.
        if (isStoreHaveClaim) {
            if (shopTime != null && shopTime.indexOf("~") != -1) {
                openTime = shopTime.substring(0, shopTime.indexOf("~"));
                closeTime = shopTime.substring(shopTime.indexOf("~") + 1);

            }
        }

        timeTxtview.setText(storeInfoData.getShopTime());

        ArrayList<StoreDetailObj.ServiceRange> areaStr = (ArrayList<StoreDetailObj.ServiceRange>) storeInfoData
                .getServiceRange();

        // The area list is rebuilt from the store data, and the village name also fills the
        // address slot.
        selectAreaObjList.clear();

        if (areaStr != null && areaStr.size() > 0) {

            for (StoreDetailObj.ServiceRange areastr : areaStr) {
                Areas.AreaObj areaObj = new Areas.AreaObj();
                areaObj.setVillageName(areastr.getVillageName());
                areaObj.setVillageId(areastr.getVillageId());
                areaObj.setVillageAddress(areastr.getVillageName());
                areaObj.setLongitude(areastr.getLongitude());
                areaObj.setLatitude(areastr.getLatitude());
                areaObj.setDistance(areastr.getDistance());
                selectAreaObjList.add(areaObj);
            }


        }

        // For a claim, the existing area is serialised here so the claim request sends it
        // unchanged. An edit leaves shopServiceRange empty, which isEdit reads as no change.
        if (isStoreHaveClaim) {
            JSONArray json = new JSONArray();
            for (Areas.AreaObj areaObj : selectAreaObjList) {
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("shopId", shopId);
                    jo.put("villageId", areaObj.getVillageId());
                    jo.put("villageName", areaObj.getVillageName());
                    jo.put("distance", areaObj.getDistance());
                    json.put(jo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The replacements unwrap array elements written as quoted, escaped strings, so an
            // element like "{\"shopId\":\"7\"}" becomes {"shopId":"7"} and the result reads as an
            // array of objects. Any backslash inside a village name is removed as well.
            shopServiceRange = json.toString().replace("\\", "")
                    .replace("\"{", "{").replace("}\"", "}");
        }


        // Joins the names in list order, with commas and no trailing comma. For A and B the label
        // reads "A,B"; an empty list gives an empty label.
        StringBuilder sbBuilder = new StringBuilder();
        int rangesSize = selectAreaObjList.size();
        for (int i = 0; i < rangesSize; i++) {
            Areas.AreaObj serviceRange = selectAreaObjList.get(i);
            sbBuilder.append(serviceRange.getVillageName());
            if (rangesSize - 1 != i) {
                sbBuilder.append(",");
            }
        }

        rangeTxtview.setText(sbBuilder.toString());

        picMongoDbKeys = (ArrayList<String>) storeInfoData.getPicMongoDbKeys();

        // Each server photo is added with its index in pics, which is also its index into
        // picMongoDbKeys when it is deleted.
        if (!pics.isEmpty()) {

            pic_size = pics.size();

            for (int i = 0; i < pics.size(); i++) {

                addAlbumImage(pics.get(i), i, true);

            }

        }


        // The clear buttons start hidden even though setText above has filled the fields.
        imgBtn_delShopPhone.setVisibility(GONE);
        imgBtn_mobile_delShopPhone.setVisibility(GONE);

        // 上门服务
        outSell = storeInfoData.getOutSell();
        // The checkbox and its image follow outSell. Any value other than "1" or "0" leaves both
        // as laid out.
        if (!CommonCheckUtil.isEmpty(outSell)) {
            if ("1".equals(outSell)) {
                cb_delivery.setChecked(true);
                img_delivery.setBackgroundResource(R.drawable.check_bug);
            } else if ("0".equals(outSell)) {
                cb_delivery.setChecked(false);
                img_delivery.setBackgroundResource(R.drawable.empty_checkbox_2);
            }
        }

    }


    /**
     * Returns the live list, not a copy, so callers share it with this view.
     */
    public ArrayList<Areas.AreaObj> getSelectAreaObjList() {
        return selectAreaObjList;
    }

    /**
     * Replaces the list reference without redrawing the label; only setServiceRange and initView
     * update the label.
     */
    public void setSelectAreaObjList(ArrayList<Areas.AreaObj> selectAreaObjList) {
        this.selectAreaObjList = selectAreaObjList;
    }

    /**
     * Handles the clicks registered in initView. Pickers are started through the hosting activity,
     * so each result goes to it with the matching request code.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_location:
                Intent intent_addaress = new Intent(mContext,
                        GaodeMapActivity.class);
                activity.startActivityForResult(intent_addaress, requestCode3);

                break;
            case R.id.rl_delivery:
                MobclickAgent.onEvent(mContext, "click_change_doortodoor ");

                // Tapping the row flips the checkbox, and the image is switched to match because
                // the image, not the box, shows the state.
                cb_delivery.setChecked(!cb_delivery.isChecked());
                if (cb_delivery.isChecked()) {
                    img_delivery.setBackgroundResource(R.drawable.check_bug);
                } else {
                    img_delivery.setBackgroundResource(R.drawable.empty_checkbox_2);
                }
                break;

            case R.id.shoptype_icoview:

                MobclickAgent.onEvent(mContext, "click_change_shoptype ");

                Intent intent = new Intent(mContext, ServiceTypeActivity.class);
                // The current code is passed so the type picker can mark it.
                intent.putExtra("code", code);
                intent.putExtra("isShopEdit", true);
                activity.startActivityForResult(intent, requestCode1);

                break;

            case R.id.imgBtn_delShopPhone:

                et_edit_phones.setText("");

                break;
            case R.id.imgBtn_mobile_delShopPhone:
                et_edit_mobile.setText("");

                break;

            case R.id.img_adds:

                MobclickAgent.onEvent(mContext, "click_upload_servepicture ");
                // Type 1 marks the next pick as an album photo.
                currentPicupType = 1;
                showAlert();
                break;
            case R.id.img_dels:

                // Shows every thumbnail's delete button when they were hidden and hides them when
                // shown, skipping null entries. The flag flips afterwards so that thumbnails added
                // later match.
                if (!viewList.isEmpty()) {
                    for (int i = 0; i < viewList.size(); i++) {
                        if (viewList.get(i) != null) {
                            if (!isShowDelImg) {
                                viewList.get(i).setVisibility(View.VISIBLE);

                            } else {
                                viewList.get(i).setVisibility(View.GONE);

                            }

                        }
                    }
                }

                isShowDelImg = (!isShowDelImg) ? true : false;

                break;

            case R.id.time_layout:
                MobclickAgent.onEvent(mContext, "click_change_shopopentime ");
                Intent intent2 = new Intent(mContext, ActivityBusinessHours.class);

                activity.startActivityForResult(intent2, requestCode2);

                break;
            case R.id.range_layout:
                MobclickAgent.onEvent(mContext, "click_change_shopvillage ");
                Intent intent_range = new Intent(mContext,
                        LocationAreaActivity.class);
                intent_range.putExtra("fromActivity", "isApply");
                // The current selection is passed only when it is non-empty.
                if (selectAreaObjList != null && selectAreaObjList.size() > 0) {
                    intent_range.putExtra("areaStr", selectAreaObjList);
                }

                activity.startActivityForResult(intent_range, requestCode4);
                break;

            case R.id.btn_apply_authentication:

                MobclickAgent.onEvent(mContext, "click_certificate ");
                Intent intent_upload = new Intent(mContext,
                        UploadIDCardActivity.class);
                // The shop id is sent as a string extra; this screen is started without waiting
                // for a result.
                intent_upload.putExtra("shopId", shopId + "");
                activity.startActivity(intent_upload);

                break;
        }

    }

    /**
     * @param isShow
     * @return void
     * @Title: setShowDynamicTopView
     * @Description: 是否展示固定头部
     */

    public void setShowDynamicTopView(boolean isShow) {

        // Swaps the two header layouts so that exactly one is visible. Before initView binds
        // dynamicLayout, the call does nothing.
        if (dynamicLayout != null) {

            if (isShow) {
                dynamic_layout_rl.setVisibility(GONE);

                dynamicLayout.setVisibility(VISIBLE);
            } else {
                dynamic_layout_rl.setVisibility(VISIBLE);
                dynamicLayout.setVisibility(GONE);
            }

        }
    }

    /**
     * 向相册添加一张图片
     *
     * @param url
     * @param position
     * @param delTag 是否为已上传的图片
     */

    public void addAlbumImage(final String url, final int position,
                              final boolean delTag) {

        // Inflates one thumbnail with a delete button and appends it to the album. delTag true
        // means url is a server reference converted with getFileURL. False means a local path
        // shown through a file Uri, and a missing file gives an empty URL.
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.imagerdel, null);

        ImageView igm = (ImageView) view.findViewById(R.id.img);
        ImageView igm_del = (ImageView) view.findViewById(R.id.img_del);

        // A new thumbnail shows its delete button when delete mode is already on.
        if (isShowDelImg) {
            igm_del.setVisibility(View.VISIBLE);
        }

        String pic_url = "";

        if (delTag) {

            pic_url = AppConstant.getFileURL(url);

        } else {
            File file = new File(url);
            if (file.exists()) {
                Uri uri = Uri.fromFile(file);
                if (uri != null) {
                    pic_url = uri.toString();
                }
            }
        }


        imageDisplayer.load(mContext, igm, pic_url,
                ILoader.LOADER_TYPE.ROUND,
                ILoader.DRWABLE.SMALL_LOADING_ROUND, ILoader.ROUNDANGLE.TEN);

        // Kept so the delete-mode toggle can reach this button.
        viewList.add(igm_del);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                eightydp, eightydp);

        igm.setTag(Integer.valueOf(position)); // 为给图片以标签

        igm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The position is recomputed at tap time from the current lists. A server photo
                // uses its index in pics, and a local photo comes after all server photos: with
                // three server photos, the second local photo gets 3 + 1 = 4, matching the order
                // the viewer list is built in.
                v.setTag(Integer.valueOf(delTag ? pics.indexOf(url)
                        : pics.size() + Photograph.indexOf(url)));
                imgOnClickListener.onClick(v);
            }
        });

        igm.setScaleType(ImageView.ScaleType.FIT_CENTER);

        lp.leftMargin = eightdp;
        lp.rightMargin = eightdp;
        igm.setLayoutParams(lp);
        igm_del.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Deleting a server photo records its key for a later delete request and removes
                // it from pics. A local photo is only dropped from Photograph, because it was
                // never uploaded.
                if (delTag) {

                    if (!picMongoDbKeys.isEmpty()) {
                        // The key is read at the position passed when the thumbnail was created.
                        String pic_id = picMongoDbKeys.get(position);

                        // Keys accumulate with a trailing comma, "k1," then "k1,k2,". addImg cuts
                        // the last character before sending.
                        detStr += pic_id + ",";
                    }

                    pic_size = pic_size - 1;
                    pics.remove(url);
                } else {
                    Photograph.remove(url);

                }

                // Removes the whole inflated item; its delete button stays in viewList.
                albumLayout.removeView(view);
            }
        });

        albumLayout.addView(view);
    }

    /**
     * Records the selected type code and loads the given icon URL into the type icon, using a new
     * loader instance rather than the field.
     */
    public void setShopType(String code, String iconMongodbKey) {
        this.code = code;

        ImageDisplayer imageDisplayer = ImageDisplayer.newInstance();
        imageDisplayer.load(mContext, shoptypeIcoview, iconMongodbKey,
                ILoader.LOADER_TYPE.ROUND,
                ILoader.DRWABLE.SMALL_LOADING_ROUND,
                ILoader.ROUNDANGLE.ALL_ROUND, R.drawable.ic_loading01);

    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        // Defers entirely to the superclass.
        super.onConfigurationChanged(config);

    }

    /**
     * void
     *
     * @Title: setOpenTimeAndCloseTime
     * @Description: 设置开店时间和闭店时间
     */

    public void setOpenTimeAndCloseTime(String openTime, String closeTime) {
        // Any call marks the hours as changed for isEdit. The label joins the two times with a
        // hyphen, for example "09:00-21:00".
        this.openTime = openTime;
        this.closeTime = closeTime;

        timeTxtview.setText(openTime + "-" + closeTime);
    }

    public void setAddress(String address, String latitude, String longitude) {
        // Address text and coordinates arrive together; the coordinates go to the edit or claim
        // request.
        this.latitude = latitude;
        this.longitude = longitude;

        addressTxtview.setText(address);

    }

    /**
     * @param hashSet
     * @return void
     * @Title: setServiceRange
     * @Description: 设置服务范围
     */

    public void setServiceRange(ArrayList<Areas.AreaObj> hashSet) {

        // Builds both the display label and the JSON sent to the server from the picked villages.
        // Names are prepended, so A then B gives "B,A,", and the final comma is cut to "B,A". Only
        // strings longer than two characters are trimmed. An empty list leaves shopServiceRange
        // and the label unchanged.
        String service_reanStr = "";

        if (!hashSet.isEmpty()) {

            JSONArray json = new JSONArray();

            for (Areas.AreaObj areaObj : hashSet) {
                try {
                    service_reanStr = areaObj.getVillageName() + ","
                            + service_reanStr;

                    JSONObject jo = new JSONObject();
                    jo.put("shopId", shopId);
                    jo.put("villageId", areaObj.getVillageId());
                    jo.put("villageName", areaObj.getVillageName());
                    jo.put("distance", areaObj.getDistance());

                    json.put(jo);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            shopServiceRange = json.toString().replace("\\", "")
                    .replace("\"{", "{").replace("}\"", "}");
        }


        if (service_reanStr.length() > 2) {
            service_reanStr = service_reanStr.substring(0,
                    service_reanStr.length() - 1);
        }
        if (!CommonCheckUtil.isEmpty(service_reanStr)) {
            rangeTxtview.setText(service_reanStr);

        }

    }

    /**
     * void
     *
     * @Title: submitText
     * @Description: 提交各个信息
     */

    public void submitText() {

        // takeAway mirrors the checkbox as "1" or "0". It is set before the requests and before
        // the isEdit calls below, which compare it with the loaded outSell.
        if (cb_delivery != null) {
            boolean ischecked = cb_delivery.isChecked();
            if (ischecked) {
                takeAway = "1";
            } else {
                takeAway = "0";
            }

        }

        // For an edit, isEdit returning true means every text field, the hours, the area, the type
        // and the door-to-door flag match the loaded data. With no new cover, no deletions and no
        // new photos either, nothing is sent.
        if (!isStoreHaveClaim) {
            if (isEdit() && coverView_path.equals("") && detStr.length() <= 1
                    && Photograph.isEmpty()) {
                CommonToastUtil.showShort("您还未做任何修改哦,修改后再来点吧");

                return;
            }
        }

        // Validation stops at the first failure with a toast. The name is required, at least one
        // of the two numbers must be filled, each filled number must match its format, and the
        // address is required.
        if (CommonCheckUtil.isEmpty(shopsname_view.getText().toString())) {
            CommonToastUtil.showShort("商店名字不能为空");
            return;
        }

        if (CommonCheckUtil.isEmpty(et_edit_phones.getText().toString())
                && CommonCheckUtil.isEmpty(et_edit_mobile.getText().toString())) {
            CommonToastUtil.showShort("手机号码和座机号码选填一个");
            return;
        }
        if (!CommonCheckUtil.isEmpty(et_edit_phones.getText().toString())) {
            if (!CommonCheckUtil.isPhoneStyle(et_edit_phones.getText()
                    .toString())) {
                CommonToastUtil.showShort("联系号码格式不正确");
                return;
            }
        }
        if (!CommonCheckUtil.isEmpty(et_edit_mobile.getText().toString())) {
            if (!CommonCheckUtil.isTelStyle(et_edit_mobile.getText()
                    .toString())) {
                CommonToastUtil.showShort("座机号码格式不正确");
                return;
            }
        }

        if (CommonCheckUtil.isEmpty(addressTxtview.getText().toString())) {
            CommonToastUtil.showShort("店铺地址不能为空");
            return;
        }

        // Both the claim and the edit request need the user's bound city.
        String cityId = UserCache.getUser().getCityId();

        if (cityId == null) {
            CommonToastUtil.showShort("无法获取你绑定的城市，您需要先绑定城市，或者稍后再试");
            return;
        }

        // A claim sends all the text in one request. Pictures go up only after that request
        // succeeds, from onSuccess.
        if (isStoreHaveClaim) {

            showdialog();

            setApplyClaim = ContentDetailsClient.setApplyClaim(
                    AppConstant.CLAIM, mContext, btrh,
                    UserCache.getUser().getKey(),
                    shopsname_view.getText().toString(),
                    addressTxtview.getText().toString(), latitude, longitude,
                    et_edit_phones.getText().toString(),
                    et_edit_mobile.getText().toString(),
                    shopServiceRange, openTime, closeTime,
                    servDetailView.getText().toString(), shopId, cityId,
                    code, takeAway);

        } else {
            if (storeInfoData != null) {

                // The text edit request is sent only when something besides the pictures changed.
                if (!isEdit()) {

                    showdialog();

                    ShopEditStr = ContentDetailsClient.setEditShopData(
                            AppConstant.SHOPEDIT, mContext, btrh, UserCache
                                    .getUser().getKey(), shopsname_view.getText()
                                    .toString(), addressTxtview.getText()
                                    .toString(), latitude, longitude,
                            et_edit_phones.getText().toString(),
                            et_edit_mobile.getText().toString(),

                            shopServiceRange, openTime, closeTime, servDetailView
                                    .getText().toString(), shopId, residentId,
                            code, cityId, takeAway);
                }

            }

            // Picture requests follow the edit request in the same call, and each one reshows the
            // loading dialog.
            addImg(true);

        }

    }

    /**
     * Sends up to three requests for pending picture changes: the cover as type "1", the
     * deletions, and the new album files as type "2". isshow decides whether each request reshows
     * the loading dialog; the claim flow passes false because its dialog is already open.
     */
    private void addImg(boolean isshow) {

        if (!coverView_path.equals("")) {

            if (isshow) {
                showdialog();
            }

            File file = new File(coverView_path);
            // A cover file that no longer exists is skipped without a message, and coverView_path
            // stays set.
            if (file.exists()) {
                List<File> files = new ArrayList<File>();

                files.add(file);

                try {

                    AddPhone = ContentDetailsClient.setShopPic(
                            AppConstant.ADDPHOTO, mContext, btrh, UserCache
                                    .getUser().getKey(), shopId, "1", files);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    CommonToastUtil.showShort("店铺封面上传失败，请重新选择");
                }
            }
        }

        // More than one character means at least one key plus its comma.
        if (detStr.length() > 1) {

            if (isshow) {
                showdialog();
            }

            // Drops the trailing comma, so "k1,k2," becomes "k1,k2".
            String delKeys = detStr.trim().substring(0, detStr.trim().length() - 1);

            DeleteStr = ContentDetailsClient.delPic(AppConstant.DELPHOTO,
                    mContext, btrh, shopId, delKeys);

        }

        if (!Photograph.isEmpty()) {

            if (isshow) {
                showdialog();
            }
            List<File> files = new ArrayList<File>();
            try {
                // Missing local files are left out, and the request is still sent with the
                // remaining ones.
                for (int i = 0; i < Photograph.size(); i++) {

                    File file = new File(Photograph.get(i));

                    if (file.exists()) {
                        files.add(file);
                    }
                }
                Replace_Album = ContentDetailsClient.setShopPic(
                        AppConstant.ADDPHOTO, mContext, btrh, UserCache
                                .getUser().getKey(), shopId, "2", files);

            } catch (FileNotFoundException e) {
                CommonToastUtil.showShort("店铺相册提交出错，请重新选择");
            }
        }

    }

    /**
     * @return boolean
     * @Title: isEdit
     * @Description: 判断店面的内容是否与原数据一致（未修改时返回true）
     */

    private boolean isEdit() {

        // Returns true only when nothing outside the pictures changed. A null from the store data,
        // or a null outSell, makes a comparison throw; the catch reports that as changed, so such
        // a field always counts as edited.
        try {

            if (storeInfoData.getShopAddress().equals(addressTxtview.getText().toString())
                    && storeInfoData.getMobile().equals(et_edit_phones.getText().toString())
                    && storeInfoData.getShopName().equals(shopsname_view.getText().toString())
                    && storeInfoData.getPhone().equals(et_edit_mobile.getText().toString())
                    && storeInfoData.getServiceDetail()
                    .equals(servDetailView.getText().toString()) && openTime.equals("")
                    && closeTime.equals("") && shopServiceRange.equals("")
                    && code.equals(shopType) && outSell.equals(takeAway)) {

                return true;
            } else {
                return false;
            }

        } catch (NullPointerException e) {
            return false;
        }

    }

    private void showdialog() {

        // Creates the dialog on first use, with a message chosen by mode. Later calls only reshow
        // it, so the first message stays.
        if (dialog_claim == null) {

            String msg = "";

            if (isStoreHaveClaim) {
                msg = "正在申请认领...";
            } else {
                msg = "正在上传编辑的信息...";
            }

            dialog_claim = DialogManager.showLoadingDialog(mContext, "", msg, false);

        } else {

            if (!dialog_claim.isShowing()) {
                dialog_claim.show();
            }

        }

    }

    @Override
    public void onSuccess(String apiUrl, int statusCode, String responseString) {

        // Replies judged as errors are dropped here, before the dialog is touched.
        if (CommonCheckUtil.isResStrError(responseString))
            return;

        BaseObj baseObj = JSON.parseObject(responseString, BaseObj.class);

        // In edit mode any success reply closes the dialog. In claim mode it stays open until the
        // last pending request completes.
        if (!isStoreHaveClaim && dialog_claim != null && dialog_claim.isShowing()) {
            dialog_claim.dismiss();
        }

        if (apiUrl.equals(storeIcon)) {
            StoreIconObj storeIconObj = JSON.parseObject(responseString,
                    StoreIconObj.class);
            StoreIconObj.StoreIcon storeIcon = storeIconObj.getStoreIcon();

            String iconMongodbUrl = storeIcon.getIconMongodbUrl();

            // The user key is appended to the icon file URL before loading.
            iconMongodbUrl = AppConstant
                    .getFileURL(iconMongodbUrl)
                    + "&key="
                    + UserCache.getUser().getKey();

            setShopType(shopType, iconMongodbUrl);

        }

        if (apiUrl.equals(ShopEditStr)) {
            if (baseObj.getStatus().equals("1")) {

                // The request field is cleared, focus moves to the container and the keyboard is
                // hidden.
                ShopEditStr = "";

                shopEdit_lly.setFocusable(true);
                shopEdit_lly.requestFocus();

                InputMethodManager imm = (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(((Activity) mContext)
                        .getCurrentFocus().getApplicationWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

                if (imgBtn_delShopPhone != null) {

                    imgBtn_delShopPhone.setVisibility(GONE);
                }

                if (imgBtn_mobile_delShopPhone != null) {

                    imgBtn_mobile_delShopPhone.setVisibility(GONE);
                }

                CommonToastUtil.showShort("申请编辑店铺信息成功，数据将在审核通过后修改");

            } else {
                // A status other than "1" shows the server's detail message.
                CommonToastUtil.showShort(baseObj.getDetail());

            }
        } else if (apiUrl.equals(AddPhone)) {
            if (baseObj.getStatus().equals("1")) {
                AddPhone = "";
                coverView_path = "";
                if (!isStoreHaveClaim) {
                    CommonToastUtil.showShort("店铺封面修改成功");
                }
            } else {
                CommonToastUtil.showShort(baseObj.getDetail());

            }

            // In claim mode the claim finishes only when the album and delete request fields are
            // both empty, handing result code 101 back to the caller.
            if (isStoreHaveClaim) {
                if (CommonCheckUtil.isEmpty(Replace_Album)
                        && CommonCheckUtil.isEmpty(DeleteStr)) {
                    if (dialog_claim != null && dialog_claim.isShowing()) {
                        dialog_claim.dismiss();
                    }
                    CommonToastUtil.showShort("认领成功");
                    ((ShopEditActivity) mContext).setResult(101);
                    ((ShopEditActivity) mContext).finish();
                }
            }

        } else if (apiUrl.equals(setApplyClaim)) {

            // After a successful claim with no picture changes, the screen finishes at once.
            // Otherwise the pictures are uploaded without reshowing the dialog, and the upload
            // reply that finds the others cleared finishes the claim.
            if (baseObj.getStatus().equals("1")) {

                if (coverView_path.equals("") && detStr.length() <= 1
                        && Photograph.isEmpty()) {
                    if (dialog_claim != null && dialog_claim.isShowing()) {
                        dialog_claim.dismiss();
                    }
                    CommonToastUtil.showShort("认领成功");
                    ((ShopEditActivity) mContext).setResult(101);
                    ((ShopEditActivity) mContext).finish();
                } else {

                    addImg(false);

                }

            } else {
                CommonToastUtil.showShort(baseObj.getDetail());
            }

        } else if (apiUrl.equals(Replace_Album)) {

            if (baseObj.getStatus().equals("1")) {

                if (!isStoreHaveClaim) {
                    CommonToastUtil.showShort("相册编辑成功");
                }
                Replace_Album = "";

                // Uploaded local photos are forgotten so they are not sent again.
                if (!Photograph.isEmpty()) {
                    Photograph.clear();
                }

            } else {
                CommonToastUtil.showShort(baseObj.getDetail());

            }

            if (isStoreHaveClaim) {
                if (CommonCheckUtil.isEmpty(AddPhone) && CommonCheckUtil.isEmpty(DeleteStr)) {
                    if (dialog_claim != null && dialog_claim.isShowing()) {
                        dialog_claim.dismiss();
                    }
                    CommonToastUtil.showShort("认领成功");
                    ((ShopEditActivity) mContext).setResult(101);
                    ((ShopEditActivity) mContext).finish();
                }
            }

        } else if (apiUrl.equals(DeleteStr)) {
            if (baseObj.getStatus().equals("1")) {

                if (!isStoreHaveClaim) {
                    CommonToastUtil.showShort("相册编辑成功");
                }

                // Both the request URL and the pending key list are reset.
                DeleteStr = "";
                detStr = "";

            } else {
                CommonToastUtil.showShort(baseObj.getDetail());

            }

            if (isStoreHaveClaim) {
                if (CommonCheckUtil.isEmpty(AddPhone) && CommonCheckUtil.isEmpty(Replace_Album)) {
                    if (dialog_claim != null && dialog_claim.isShowing()) {
                        dialog_claim.dismiss();
                    }
                    CommonToastUtil.showShort("认领成功");
                    ((ShopEditActivity) mContext).setResult(101);
                    ((ShopEditActivity) mContext).finish();
                }
            }

        }

    }

    @Override
    public void onFailure(String apiUrl, int statusCode, String responseString) {

        // Any failed request closes the shared dialog, logs the status and body, and shows a
        // generic error.
        if (dialog_claim != null && dialog_claim.isShowing()) {
            dialog_claim.dismiss();
        }

        LogUtil.d2c(statusCode + "/" + responseString);
        CommonToastUtil.showError();
    }

    private void showAlert() {

        // Offers the camera as item 0 and the gallery as item 1. The caller has already set
        // currentPicupType, so this choice only picks the source.
        DialogManager.showOptionalListDialog(activity, "请选择", new String[]{"拍照上传", "选择照片"}, new IListDialogListener() {

            @Override
            public void onListItemSelected(String value, int number) {

                switch (number) {
                    case 0:
                        initSnapPhoto(BYCAMERA);
                        break;
                    case 1:
                        initSnapPhoto(BYSDCARD);
                        break;
                }
            }
        });
    }

    /**
     * 初始化选择图片
     */

    private void initSnapPhoto(int flag) {

        // Nothing is written without mounted external storage. Both file names share a timestamp
        // to the second, as orig_<timestamp>.jpg and crop_<timestamp>.jpg.
        if (Environment.getExternalStorageState().equals(// 获取外部存储的状态
                Environment.MEDIA_MOUNTED)) {

            File protraitDir = new File(FILE_SAVEPATH);

            if (!protraitDir.exists()) {
                protraitDir.mkdirs();
            }

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String date = sdf.format(new Date());

            String origFileName = "orig_" + date + ".jpg";
            String cropFileName = "crop_" + date + ".jpg";

            // protraitPath always points at the crop file, so setHeadIcon reads the crop output in
            // both the camera and the gallery flow.
            protraitPath = FILE_SAVEPATH + cropFileName;
            protraitFile = new File(protraitPath);

            origUri = Uri.fromFile(new File(FILE_SAVEPATH, origFileName));
            cropUri = Uri.fromFile(protraitFile);

            if (flag == BYCAMERA) {
                startActionCamera(origUri);

            } else if (flag == BYSDCARD) {
                // The gallery opens with cropping requested; album photos ask for a 1:1 crop.
                startActionPickCrop(cropUri, 1, 1);
            }

        } else {
            CommonToastUtil.showShort("无法保存上传的图片，请检查SD卡");
        }
    }

    /**
     * 裁减图片
     */

    public void setActionCrop() {
        // Crops the last camera shot into the crop file. It uses origUri and cropUri from the
        // latest initSnapPhoto, so it has to follow the camera result.
        startActionCrop(origUri, cropUri, 1, 1);
    }

    private void startActionCamera(Uri output) {
        // The camera writes straight to origUri, and its result comes back to the activity with
        // request code BYCAMERA.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        activity.startActivityForResult(intent, BYCAMERA);
    }

    /**
     * 打开相册
     *
     * @param output
     * @param aspectX
     * @param aspectY
     */
    public void startActionPickCrop(Uri output, int aspectX, int aspectY) {
        // Covers are cropped and scaled to CROPX by CROPY, 580 by 390 pixels. Other pictures use
        // only the given ratio, with no fixed output size.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("crop", "true");
        // 宽高比
        if (currentPicupType == 0) { // 封面
            intent.putExtra("aspectX", CROPX);
            intent.putExtra("aspectY", CROPY);
            intent.putExtra("outputX", CROPX);
            intent.putExtra("outputY", CROPY);
        } else {
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
        }
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), BYSDCARD);

    }

    /**
     * 打开裁减
     *
     * @param data
     * @param output
     * @param aspectX
     * @param aspectY
     */
    public void startActionCrop(Uri data, Uri output, int aspectX, int aspectY) {

        // Uses the crop action with the same ratio rules as the gallery pick; the result returns
        // with request code BYCROP.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("crop", "true");
        // 宽高比
        if (currentPicupType == 0) { // 封面
            intent.putExtra("aspectX", CROPX);
            intent.putExtra("aspectY", CROPY);
            intent.putExtra("outputX", CROPX);
            intent.putExtra("outputY", CROPY);
        } else {
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
        }

        activity.startActivityForResult(intent, BYCROP);

    }

    /**
     * -1 before any pick, 0 for the cover and 1 for an album photo. The click handlers set it
     * before showAlert, and it is read when cropping and in setHeadIcon.
     */
    public int currentPicupType = -1;

    /**
     * Applies the finished crop. A cover replaces the shown cover and becomes the pending cover
     * upload. Otherwise the file joins Photograph and gets a thumbnail after all existing photos:
     * with three server photos and none added yet, the first new photo gets index 3. A missing
     * file does nothing; only an empty path shows the toast.
     */
    public void setHeadIcon() {

        if (protraitPath != null && !"".equals(protraitPath)) {
            protraitFile = new File(protraitPath);

            if (!"".equals(protraitPath) && protraitFile.exists()) {
                if (currentPicupType == 0) {
                    //封面
                    coverView_path = protraitPath;
                    Bitmap bitmap = IOUtil.getBitmapByPath(protraitPath);
                    coverView.setImageBitmap(bitmap);
                } else {

                    Photograph.add(protraitPath);
                    addAlbumImage(protraitPath, pics.size()
                            + Photograph.size() - 1, false);

                }
            }
        } else {
            CommonToastUtil.showShort("对不起，该图片无法加载，请选择其他图片，谢谢");

        }
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Only gaining focus is reported, as one analytics event per field. The landline field has
        // no case and falls to default.
        if (hasFocus) {

            switch (v.getId()) {

                case R.id.shopsname_view:

                    MobclickAgent
                            .onEvent(mContext, "click_change_shopname ");

                    break;
                case R.id.et_edit_phones:

                    MobclickAgent
                            .onEvent(mContext, "click_change_shopphone ");

                    break;
                case R.id.serv_detail_view:

                    MobclickAgent.onEvent(mContext,
                            "click_change_servedescription ");

                    break;
                case R.id.address_txtview:

                    MobclickAgent.onEvent(mContext,
                            "click_change_shopaddress ");

                    break;

                default:
                    break;
            }

        }

    }

    /**
     * One entry of the viewer list: pathStr is a server reference when isflag is true and a local
     * file path when it is false.
     */
    public static class PicType implements Serializable {

        private static final long serialVersionUID = 6192360101079592689L;
        public String pathStr;
        public boolean isflag;
        public int tag;

    }

}
