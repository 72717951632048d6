/*
 * Edits one existing shipping address. newInstance puts the ShippingAddress in the arguments,
 * onCreate reads it back into mAddress, and initData fills each field from it, showing a hint
 * wherever the stored value is empty. Tapping the region label opens SelectProvinceAct, and
 * onActivityResult keeps the picked region in mRequestCity. The action-bar button checks the
 * inputs in a fixed order and calls editShipping. On success, editShipping raises
 * ShippingManagerAct.isAddressListRefresh and goes back, so AddressListFrag reloads in its
 * onResume.
 */
package com.belvitra.hwcommunity.app.module.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.address.bean.ShippingAddress;
import com.belvitra.hwcommunity.app.module.address.city.SelectProvinceAct;
import com.belvitra.hwcommunity.app.module.address.city.bean.RequestCity;
import com.belvitra.hwcommunity.app.module.address.http.HttpAddress;
import com.belvitra.hwcommunity.common.basic.BaseFragment;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.ViewFindUtils;

import org.apache.http.Header;

public class AddressEditFrag extends BaseFragment {

    /**
     * The address is stored under the key "address", which onCreate reads back, so the two keys
     * must stay equal.
     */
    public static AddressEditFrag newInstance(ShippingAddress shippingAddress){
        AddressEditFrag frag = new AddressEditFrag();
        Bundle bundle = new Bundle();
        bundle.putSerializable("address", shippingAddress);
        frag.setArguments(bundle);
        return frag;
    }

    private ShippingAddress mAddress;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This depends on the fragment being built through newInstance. Without arguments,
        // getArguments() returns null and this line throws.
        mAddress = (ShippingAddress) getArguments().getSerializable("address");
        // Without this call, onPrepareOptionsMenu is never invoked, and the save button in the
        // action bar would not appear.
        setHasOptionsMenu(true);

    }

    private TextView mAddname;
    private EditText mAddnametext;
    private EditText mRoomno;
    private EditText mName;
    private EditText mPhone;

    /**
     * Stays null until a region is picked. Once set, it replaces the stored province, city and
     * area when saving.
     */
    private RequestCity mRequestCity;


    @Override
    protected void initView(View view) {
        mAddname = ViewFindUtils.find(view, R.id.address_add_frag_addname);
        mAddnametext = ViewFindUtils.find(view, R.id.address_add_frag_address);
        mRoomno = ViewFindUtils.find(view, R.id.address_add_frag_roomno);

        mName = ViewFindUtils.find(view, R.id.address_add_frag_name);
        mPhone = ViewFindUtils.find(view, R.id.address_add_frag_phone);



        // The picker's answer comes back in onActivityResult, matched by the request code
        // SelectProvinceAct.provinceCode.
        mAddname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getBaseActivity(), SelectProvinceAct.class),
                        SelectProvinceAct.provinceCode);
            }
        });

    }


    @Override
    public void onReload() {

    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle("编辑收货地址");

    }

    @Override
    protected void initData() {
        // Each field follows the same pattern: emptiness is tested on the raw getter (getName),
        // but the text shown comes from the matching Str getter (getNameStr).
        if(CommonCheckUtil.isEmpty(mAddress.getName()))
            mName.setHint("请输入收货人姓名");
        else
            mName.setText(mAddress.getNameStr());

        if(CommonCheckUtil.isEmpty(mAddress.getMobile())){
            mPhone.setHint("请输入手机号");
        }else{
            mPhone.setText(mAddress.getMobileStr());
        }

        // The hint appears only when province, city and area are all empty. If any one is present,
        // the three Str values are joined with no separator.
        if(CommonCheckUtil.isEmpty(mAddress.getProvince())
                &&CommonCheckUtil.isEmpty(mAddress.getCity())&&CommonCheckUtil.isEmpty(mAddress.getArea())){
            mAddname.setHint("请选择地区");
        }else
            mAddname.setText(mAddress.getProvinceStr() + mAddress.getCityStr() + mAddress.getAreaStr());

        if(CommonCheckUtil.isEmpty(mAddress.getAddress()))
            mAddnametext.setHint("请输入小区地址");
        else
            mAddnametext.setText(mAddress.getAddressS());

        if(CommonCheckUtil.isEmpty(mAddress.getRoomNo()))
            mRoomno.setHint("请输入楼号-门牌号");
        else
            mRoomno.setText(mAddress.getRoomNoStr());

    }

    @Override
    protected int getContentView() {
        return R.layout.address_add_frag;
    }

    /**
     * A null result is ignored, so an earlier pick or the stored region stays in effect.
     */
    private void initResult(RequestCity requestCity) {
        if(requestCity != null){
            mRequestCity = requestCity;
            mAddname.setText(mRequestCity.getProvince().getName()
                            +mRequestCity.getCity().getName()
                            +mRequestCity.getArea().getName() );
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker, or a result for any other request code, leaves mRequestCity and the
        // label unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == SelectProvinceAct.provinceCode) {
            RequestCity requestCity = SelectProvinceAct.getResult(data);
            initResult(requestCity);
        }
    }

    private void editShipping(String addressId, String mobile, String name, String address, String province, String city, String area, String roomno, String type, String freightType) {
        // The loading dialog opened here is dismissed on each of the three callback paths: network
        // failure, processed success and processed failure.
        getBaseActivity().showLoadingDialog("正在保存");

        HttpAddress.editReceiveAddressByUser(getBaseActivity(), addressId, mobile, name, address, province, city, area, roomno, freightType, new JsonHttpResponseListener<RespString>(RespString.class) {
            @Override
            public void onFailure(String s, int i, Header[] headers, byte[] bytes, Throwable throwable) {
                getBaseActivity().dismissDialog();
            }

            @Override
            protected void onPreProcessSuccess(RespString reponse) {
                getBaseActivity().dismissDialog();
                if (isSuccess(reponse)) {
                    CommonToastUtil.show("保存成功");
                    // Setting this static flag makes AddressListFrag.onResume call mRefresh when
                    // the list comes back to the front.
                    ShippingManagerAct.isAddressListRefresh = true;
                    getActivity().onBackPressed();
                } else {
                    // A response that arrives but reports failure shows the server's detail text,
                    // and the screen stays open for another try.
                    CommonToastUtil.show(reponse.getDetail());
                }
            }

            @Override
            protected void onPreProcessFailure(RespString jsonObject) {
                super.onPreProcessFailure(jsonObject);
                getBaseActivity().dismissDialog();
            }
        });
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The old item is removed before adding so that repeated calls to onPrepareOptionsMenu do
        // not stack duplicate items with id Menu.FIRST.
        menu.removeItem(Menu.FIRST + 0);
        MenuItem mItemtag = menu.add(Menu.NONE, Menu.FIRST + 0, Menu.NONE, "修改");
        MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
        mItemtag.setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        // The click listener is attached to the TextView inside the custom action view. Taps on it
        // go to that listener, not through onOptionsItemSelected.
        TextView publishbtn = (TextView) mItemtag.getActionView().findViewById(R.id.ab_txt_item_tv);
        publishbtn.setText("修改");
        publishbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = CommonCheckUtil.trim(mName.getText().toString());

                String mobile = CommonCheckUtil.trim(mPhone.getText().toString());
                String roomno = CommonCheckUtil.trim(mRoomno.getText().toString());
                String address = CommonCheckUtil.trim(mAddnametext.getText().toString());

                String province = null;
                String city = null;
                String area = null;

                // a newly picked region takes precedence over the stored one
                if(mRequestCity != null){
                    province = mRequestCity.getProvince().getName();
                    city = mRequestCity.getCity().getName();
                    area = mRequestCity.getArea().getName();
                }else{
                    province = mAddress.getProvinceStr();
                    city = mAddress.getCityStr();
                    area= mAddress.getAreaStr();
                }

                // The checks run in order: region, street address, room number, name, mobile
                // present, mobile format. The first failure shows a toast and stops. For example,
                // a missing address with a bad phone number reports only the address. editShipping
                // runs only when every check passes.
                if(CommonCheckUtil.isEmpty(province) || CommonCheckUtil.isEmpty(city)
                        || CommonCheckUtil.isEmpty(area)){
                    CommonToastUtil.show("请输入省市区");
                }else if (CommonCheckUtil.isEmpty(address)) {
                    CommonToastUtil.showLong("请输入详细地址");
                } else if (CommonCheckUtil.isEmpty(roomno)) {
                    CommonToastUtil.showLong("请输入楼栋号");
                } else if (name.length() == 0) {
                    CommonToastUtil.showLong("请输入姓名");
                } else if (mobile.length() == 0) {
                    CommonToastUtil.showLong("请输入手机号码");
                } else if (!CommonCheckUtil.isPhoneStyle(mobile)) {
                    CommonToastUtil.showLong("请输入正确的手机号码格式");
                } else {
                    // The id and the freight type come from the stored address, not from the
                    // inputs. The literal "1" fills the type parameter.
                    editShipping(mAddress.getAddressId().toString(), mobile, name, address, province, city, area, roomno, "1", mAddress.getType());
                }
            }
        });
    }
}
