/*
 * Wraps each cart and group-buy order request from HttpShopping in a static helper that shows and
 * dismisses a loading dialog, shows a toast on failure and passes the parsed result to a
 * ResultCallBack. Each call goes through a JsonHttpResponseListener. Its onFailure handles
 * transport errors, onPreProcessFailure handles responses the listener rejects, and
 * onPreProcessSuccess handles accepted ones. The cart count fetched here is stored in
 * ShoppingCache. Adding to the cart may first run user attestation, and calls itself again once
 * attestation succeeds. Several methods reach their dialog through
 * MyApplication.getRunningActivity(), so the dialog belongs to whichever activity is running when
 * each call or callback runs.
 */
package com.belvitra.hwcommunity.app.module.shopping;

import android.content.Context;

import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.shopping.bean.BeanCheckShoppingCart;
import com.belvitra.hwcommunity.app.module.shopping.bean.BeanCreateShoppingCart;
import com.belvitra.hwcommunity.app.module.shopping.bean.BeanShoppingCart;
import com.belvitra.hwcommunity.app.module.shopping.bean.BeanShoppingCartInfo;
import com.belvitra.hwcommunity.app.module.shopping.bean.BeanShoppingCartList;
import com.belvitra.hwcommunity.app.module.shopping.bean.CheckShoppingCart;
import com.belvitra.hwcommunity.app.module.shopping.cache.ShoppingCache;
import com.belvitra.hwcommunity.app.module.shopping.http.HttpShopping;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.app.user.UserHelper;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.constants.LoginTypeConstants;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespInt;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * Holds no state of its own. Every method is static and returns right after starting its request,
 * and results arrive later through the listener callbacks.
 */
public class ShoppingPerform {
	/**
	 * 获取购物车数量
	 * @param context
	 */
	public static void getShoppingNumber(Context context) {
		// Guests never fetch the count. WeChat-login users fetch it only once a mobile number is
		// bound, and every other login type fetches it. Nothing is returned to the caller; the
		// result goes into ShoppingCache.
		if (UserCache.getUser().getLoginType() != LoginTypeConstants.isGuestLogin) {
			if (UserCache.getUser().getLoginType() == LoginTypeConstants.isWeixinLogin) {
				if (UserCache.getUser().getIsBindMobile()) {
					getGrpBuyShoppingCartAllCount(context);
				}
			} else {
				getGrpBuyShoppingCartAllCount(context);
			}
		}
	}

	/**
	 * 添加订单到购物车
	 * 
	 * @param mContext
	 * @param goodsId
	 * @param isAuthBuy
	 *            购买是否验证用户权限
	 * @param callBack
	 */
	public static void addGrouponCart(final BaseActivity mContext,
			final String goodsId, final boolean isAuthBuy,
			final ResultCallBack<Boolean> callBack) {
		// When checkAccessPermission returns true, the add is abandoned here and callBack is never
		// invoked.
		if(UserHelper.checkAccessPermission(mContext)){
			return;
		}
		// With isAuthBuy set, the add runs only if attestation reports true. A false result drops
		// the request without a toast or callback.
		if (isAuthBuy) {
			UserHelper.getUserAttestation(mContext,
					new ResultCallBack<Boolean>() {
						@Override
						public void onResult(Boolean data) {
							if (data == true) {
								addGrouponCart(mContext, goodsId, callBack);
							}
						}
					});
		} else {
			addGrouponCart(mContext, goodsId, callBack);
		}
	}

	/**
	 * Writes the server's cart count into ShoppingCache. Both failure paths store 0, so after an
	 * error the cache shows an empty cart rather than the previous count.
	 */
	private static void getGrpBuyShoppingCartAllCount(Context context) {
		HttpShopping.getGrpBuyShoppingCartAllCount(context,
				new JsonHttpResponseListener<RespInt>(RespInt.class) {

					@Override
					protected void onPreProcessSuccess(RespInt jsonObject) {
						ShoppingCache.setShoppingCount(jsonObject
								.getDataNumber());
					}

					@Override
					public void onFailure(String url, int statusCode,
							Header[] headers, byte[] responseBody,
							Throwable error) {
						ShoppingCache.setShoppingCount(0);
					}

					@Override
					protected void onPreProcessFailure(RespInt jsonObject) {
						// super runs first so the base listener's handling of a rejected response
						// is kept before the cache is reset.
						super.onPreProcessFailure(jsonObject);
						ShoppingCache.setShoppingCount(0);
					}

				});
	}

	public static void addGrouponCart(final BaseActivity mContext,
			final String goodsId, final ResultCallBack<Boolean> callBack) {
		// The loading dialog is dismissed separately in each of the three result callbacks, not in
		// onFinish, so any new result branch must dismiss it as well.
		mContext.showLoadingDialog("正在添加");
		HttpShopping.createGrpBuyShoppingCart(mContext, goodsId,
				new JsonHttpResponseListener<BeanCreateShoppingCart>(
						BeanCreateShoppingCart.class) {
					@Override
					public void onFailure(String url, int statusCode,
							Header[] headers, byte[] responseBody,
							Throwable error) {
						CommonToastUtil.show("添加失败");
						mContext.dismissDialog();
					}

					@Override
					protected void onPreProcessSuccess(
							BeanCreateShoppingCart jsonObject) {
						mContext.dismissDialog();
						// submitResult chooses the outcome. At -1 the user goes through
						// attestation and, if that returns true, the whole add repeats with the
						// same goodsId and callBack. At 0 the cart is full, and an alert with
						// no-op buttons is shown. Any other value, for example 1, counts as
						// success.
						if (-1 == jsonObject.getData().getSubmitResult()) {
							UserHelper.getUserAttestation(mContext,
									new ResultCallBack<Boolean>() {
										@Override
										public void onResult(Boolean data) {
											if (data == true) {
												// The retry is a fresh call, so it shows the loading
												// dialog again, and another -1 from the server
												// starts another attestation round.
												addGrouponCart(mContext,
														goodsId, callBack);
											}
										}
									});
						} else if (0 == jsonObject.getData().getSubmitResult()) {
							mContext.alert(
									"",
									"购物车已满",
									null,
									"确定",
									new IDialogListener() {

										@Override
										public void onPositiveClick() {
										}

										@Override
										public void onNegativeClick() {
										}
									});
						} else {
							// callBack only ever receives true. A failure, a full cart or declined
							// attestation leaves it uncalled.
							callBack.onResult(true);
							CommonToastUtil.show("成功加入购物车");
						}
					}

					@Override
					protected void onPreProcessFailure(
							BeanCreateShoppingCart jsonObject) {
						super.onPreProcessFailure(jsonObject);
						// The toast shows the rejected response's detail text.
						CommonToastUtil.show(jsonObject.getDetail());
						mContext.dismissDialog();
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

				});
	}

	/**
	 * 修改购物车
	 * 
	 * @param mContext
	 * @param id
	 *            购物车id
	 * @param goodsCount
	 *            商品数量
	 * @param resultCallBack
	 *            结果回调
	 */
	public static void updateCart(final Context mContext, String id,
			String goodsCount, final ResultCallBack<BeanShoppingCart> resultCallBack) {
		// Sends the cart id and the new count as strings. No dialog is shown, and resultCallBack
		// fires only for an accepted response whose data is non-null.
		HttpShopping.updateGrpBuyShoppingCart(mContext, id, goodsCount , new JsonHttpResponseListener<BeanShoppingCart>(BeanShoppingCart.class){

			@Override
			public void onFailure(String url, int statusCode,
					Header[] headers, byte[] responseBody, Throwable error) {
				CommonToastUtil.show("修改失败");
			}

			@Override
			protected void onPreProcessSuccess(BeanShoppingCart jsonObject) {
				// An accepted response with null data is treated like a failure: a toast is shown
				// and the callback is not called.
				if (null == jsonObject.getData()) {
					CommonToastUtil.show("修改失败");
					return;
				} 
				resultCallBack.onResult(jsonObject);
				
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			protected void onPreProcessFailure(BeanShoppingCart jsonObject) {
				super.onPreProcessFailure(jsonObject);
				CommonToastUtil.show(jsonObject.getDetail());
			}
		});
	}

	/**
	 * 删除购物车商品
	 * 
	 * @param mContext
	 * @param id
	 *            购物车id
	 * @param callBack
	 *            删除结果回调
	 */
	public static void deteleCart(Context mContext, String id,
			final ResultCallBack<Boolean> callBack) {
		// The dialog is shown on the activity running now. Dismissal sits in onFinish rather than
		// in each outcome, and it goes to whatever activity is running by then.
		MyApplication.getRunningActivity().showLoadingDialog("正在删除");
		HttpShopping.deleteGrpBuyShoppingCartById(mContext, id, new JsonHttpResponseListener<RespString>(RespString.class){

			@Override
			protected void onPreProcessSuccess(RespString jsonObject) {
				CommonToastUtil.show("删除成功");
				// callBack gets true here and false from both failure paths, so callers can tell
				// success from failure.
				callBack.onResult(true);
			}

			@Override
			public void onFailure(String url, int statusCode,
					Header[] headers, byte[] responseBody, Throwable error) {
				CommonToastUtil.show("删除失败");
				callBack.onResult(false);
				
			}

			@Override
			protected void onPreProcessFailure(RespString jsonObject) {
				super.onPreProcessFailure(jsonObject);
				CommonToastUtil.show(jsonObject.getDetail());
				callBack.onResult(false);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				MyApplication.getRunningActivity().dismissDialog();
			}
			
		});
	}

	/**
	 * 获取购物车选中信息
	 * 
	 * @param mContext
	 * @param ids
	 *            选中的id之间用","串成的字符串
	 * @param callBack
	 *            成功后的回调
	 */
	public static void getCartInfo(Context mContext, String ids,Boolean flag,
			final ResultCallBack<BeanShoppingCartInfo> callBack) {
		MyApplication.getRunningActivity().showLoadingDialog();
		// flag becomes the request parameter: true sends "1" and false sends an empty string.
		String flagStr = "";
		if (flag) {
			flagStr = "1";
		}
		// ids is the comma-joined list of selected cart ids, for example "12,15" for two items.
		HttpShopping.getGrpBuyShoppingCartInfo(mContext, ids, flagStr,new JsonHttpResponseListener<BeanShoppingCartInfo>(BeanShoppingCartInfo.class){

			@Override
			public void onFailure(String url, int statusCode,
					Header[] headers, byte[] responseBody, Throwable error) {
				MyApplication.getRunningActivity().dismissDialog();
				CommonToastUtil.show("结算失败");
			}

			@Override
			protected void onPreProcessSuccess(BeanShoppingCartInfo jsonObject) {
				MyApplication.getRunningActivity().dismissDialog();
				callBack.onResult(jsonObject);
			}

			@Override
			protected void onPreProcessFailure(BeanShoppingCartInfo jsonObject) {
				super.onPreProcessFailure(jsonObject);
				CommonToastUtil.show(jsonObject.getDetail());
				MyApplication.getRunningActivity().dismissDialog();
			}
		});
	}
	
	/**
	   * 获取购物车选中信息
	 * @param mContext  
	 * @param ids
	 * @param callBack
	 */
	public static void getAndCheckLimitCountGrpBuyShoppingCartInfo(Context mContext, String ids,
			final ResultCallBack<BeanShoppingCartInfo> callBack) {
		// No dialog is shown here, yet every outcome dismisses the running activity's dialog, so a
		// dialog the caller showed on that activity is closed by this call.
		HttpShopping.getAndCheckLimitCountGrpBuyShoppingCartInfo(mContext, ids, new JsonHttpResponseListener<BeanShoppingCartInfo>(BeanShoppingCartInfo.class) {

			@Override
			public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				MyApplication.getRunningActivity().dismissDialog();
				CommonToastUtil.show("结算失败");
			}

			@Override
			protected void onPreProcessSuccess(BeanShoppingCartInfo jsonObject) {
				MyApplication.getRunningActivity().dismissDialog();
				callBack.onResult(jsonObject);
			}

			@Override
			protected void onPreProcessFailure(BeanShoppingCartInfo jsonObject) {
				super.onPreProcessFailure(jsonObject);
				MyApplication.getRunningActivity().dismissDialog();
				CommonToastUtil.show(jsonObject.getDetail());
			}
		});
		
	}

	//修改配送方式
	public static void changeGrpBuyShoppingCartDeliveryType(final BaseActivity mContext, JSONArray changeTypeList,
			final ResultCallBack<Boolean> resultCallBack) {
		// Both failure toasts use fixed text instead of the server's detail, and resultCallBack
		// gets true or false so the caller can refresh either way.
		mContext.showLoadingDialog();
		HttpShopping.changeGrpBuyShoppingCartDeliveryType(mContext, changeTypeList, new JsonHttpResponseListener<RespString>(RespString.class){
			@Override
			public void onFailure(String url, int statusCode,
					Header[] headers, byte[] responseBody, Throwable error) {
				mContext.dismissDialog();
				CommonToastUtil.show("选择失败");
				resultCallBack.onResult(false);
			}
			@Override
			protected void onPreProcessSuccess(RespString jsonObject) {
				mContext.dismissDialog();
				CommonToastUtil.show("选择成功");
				resultCallBack.onResult(true);
			}
			@Override
			protected void onPreProcessFailure(RespString jsonObject) {
				super.onPreProcessFailure(jsonObject);
				mContext.dismissDialog();
				CommonToastUtil.show("选择失败");
				resultCallBack.onResult(false);
			}
		});
	}

	/**
	 * 提交订单
	 */
	public static void submitGrpBuyOrder(Context context,String idCollection,String paymethod,String remark,String name,String moblie,String address,final ResultCallBack<String> callBack) {
		// Order fields are passed through as given. The callback receives the response's data
		// string on success and null on each failure path, so callers must test for null.
		HttpShopping.submitGrpBuyOrder(context, idCollection,paymethod,remark,name,moblie,address, new JsonHttpResponseListener<RespString>(RespString.class){

			@Override
			public void onFailure(String url, int statusCode,
					Header[] headers, byte[] responseBody, Throwable error) {
				callBack.onResult(null);
				CommonToastUtil.show();
			}

			@Override
			protected void onPreProcessSuccess(RespString jsonObject) {
				// A success response without data is reported like a failure: the detail text is
				// shown and callBack gets null.
				if (jsonObject!=null&&jsonObject.getData()!=null) {
					callBack.onResult(jsonObject.getData());
				}else {
					CommonToastUtil.show(jsonObject.getDetail());
					callBack.onResult(null);
				}		
			}

			@Override
			protected void onPreProcessFailure(RespString jsonObject) {
				super.onPreProcessFailure(jsonObject);
				CommonToastUtil.show(jsonObject.getDetail());
				callBack.onResult(null);
			}
			
		});
	}

	/**
	 * 检查订单可否支付
	 * @param mContext
	 * @param idCollection
	 * @param callBack  回调检查结果，失败时为null
	 */
	public static void checkGrpBuyShoppingCart(final Context mContext,String idCollection,final ResultCallBack<CheckShoppingCart> callBack) {
		// No dialog is involved. The callback gets the response's CheckShoppingCart on success and
		// null from either failure path.
		HttpShopping.checkGrpBuyShoppingCart(mContext, idCollection, new JsonHttpResponseListener<BeanCheckShoppingCart>(BeanCheckShoppingCart.class){

			@Override
			protected void onPreProcessSuccess(BeanCheckShoppingCart jsonObject) {
				callBack.onResult(jsonObject.getData());
			}
			
			@Override
			public void onFailure(String url, int statusCode,
					Header[] headers, byte[] responseBody, Throwable error) {
				callBack.onResult(null);
				CommonToastUtil.show("支付失败");
				
			}

			@Override
			protected void onPreProcessFailure(
					BeanCheckShoppingCart jsonObject) {
				super.onPreProcessFailure(jsonObject);
				callBack.onResult(null);
				CommonToastUtil.show(jsonObject.getDetail());
			}
			
		});
	}

	/**
	 * 获取订单信息 用于支付
	 * @param mContext
	 * @param orderId 订单id
	 * @param callBack
	 */
	public static void getGrpBuyShoppingCartInfoByOrderId(Context mContext, String orderId,
			final ResultCallBack<BeanShoppingCartInfo> callBack) {
		MyApplication.getRunningActivity().showLoadingDialog();
		// Same dialog and toast handling as getCartInfo, except that the cart info is looked up by
		// order id so an existing order can be paid.
		HttpShopping.getGrpBuyShoppingCartInfoByOrderId(mContext, orderId, new JsonHttpResponseListener<BeanShoppingCartInfo>(BeanShoppingCartInfo.class) {

			@Override
			public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				MyApplication.getRunningActivity().dismissDialog();
				CommonToastUtil.show("结算失败");
			}

			@Override
			protected void onPreProcessSuccess(BeanShoppingCartInfo jsonObject) {
				MyApplication.getRunningActivity().dismissDialog();
				callBack.onResult(jsonObject);
			}

			@Override
			protected void onPreProcessFailure(BeanShoppingCartInfo jsonObject) {
				super.onPreProcessFailure(jsonObject);
				CommonToastUtil.show(jsonObject.getDetail());
				MyApplication.getRunningActivity().dismissDialog();			
			}
		});
		
	}

	/**
	 * 检查商品的可配送方式
	 * @param mContext
	 * @param idCollection   购物车id，多个用","隔开
	 * @param addressStr     地址
	 * @param callBack       返回数据
	 */
	public static void checkGoodsDeliverType(Context mContext, String idCollection, String addressStr,
			final ResultCallBack<BeanShoppingCartList> callBack) {
		MyApplication.getRunningActivity().showLoadingDialog();
		// Both failure toasts are fixed text rather than the server's detail, and callBack runs
		// only on success.
		HttpShopping.checkGoodsDeliverType(mContext, idCollection, addressStr, new JsonHttpResponseListener<BeanShoppingCartList>(BeanShoppingCartList.class) {

			@Override
			public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				 MyApplication.getRunningActivity().dismissDialog();
				 CommonToastUtil.show("切换失败");
			}

			@Override
			protected void onPreProcessSuccess(BeanShoppingCartList jsonObject) {
				MyApplication.getRunningActivity().dismissDialog();
				callBack.onResult(jsonObject);
			}
			@Override
			protected void onPreProcessFailure(BeanShoppingCartList jsonObject) {
				super.onPreProcessFailure(jsonObject);
				CommonToastUtil.show("切换失败");
				 MyApplication.getRunningActivity().dismissDialog();
			}
		});		
	}
	
	/**删除当前地址不可送达的商品
	 * @param mContext
	 * @param idCollection     购物车id，多个用","隔开
	 * @param addressStr       地址
	 * @param callBack       返回数据
	 */
	public static void deleteCanNotDeliverGoods(Context mContext, String idCollection, String addressStr,
			final ResultCallBack<String> callBack) {
		MyApplication.getRunningActivity().showLoadingDialog();
		// On either failure path only the dialog is dismissed. callBack is not called, so a caller
		// waiting on it receives nothing.
		HttpShopping.deleteCanNotDeliverGoods(mContext, idCollection, addressStr,  new JsonHttpResponseListener<RespString>(RespString.class) {
			@Override
			protected void onPreProcessSuccess(RespString jsonObject) {
				MyApplication.getRunningActivity().dismissDialog();
				callBack.onResult(jsonObject.getData());
			}
			@Override
			public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				MyApplication.getRunningActivity().dismissDialog();
			}
			@Override
			protected void onPreProcessFailure(RespString jsonObject) {
				super.onPreProcessFailure(jsonObject);
				MyApplication.getRunningActivity().dismissDialog();
			}
		});
		
	}

	/**
	 * 变更订单里是否有可配送状态
	 * 
	 * @param mContext
	 * @param idCollection
	 *            改变状态的购物车列表
	 * @param callBack
	 */
	public static void redoGrpBuyShoppingCart(Context mContext,
			String idCollection, final ResultCallBack<Boolean> callBack) {
		// Reports only success or failure as a Boolean, with no dialog or toast, so the caller
		// decides what to show.
		HttpShopping.redoGrpBuyShoppingCart(mContext, idCollection, new JsonHttpResponseListener<RespString>(RespString.class) {
			@Override
			protected void onPreProcessSuccess(RespString jsonObject) {
				callBack.onResult(true);
			}
			@Override
			public void onFailure(String url, int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				callBack.onResult(false);
			}
			@Override
			protected void onPreProcessFailure(RespString jsonObject) {
				super.onPreProcessFailure(jsonObject);
				callBack.onResult(false);
			}
		});
	}

	
	/**支付
	 * @param context
	 * @param orderId
	 * @param paymethod
	 * @param remark
	 * @param callBack
	 */
	public static void confirmPay(Context context, String orderId,String paymethod,String remark,
			final ResultCallBack<String> callBack) {
		// Works like submitGrpBuyOrder but takes an existing order id. It returns the data string
		// on success and null on each failure, including a success response that has no data.
		HttpShopping.confirmPay(context, orderId,paymethod,remark, new JsonHttpResponseListener<RespString>(
				RespString.class) {

			@Override
			public void onFailure(String url, int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				callBack.onResult(null);
				CommonToastUtil.show();
			}

			@Override
			protected void onPreProcessSuccess(RespString jsonObject) {
				if (jsonObject!=null&&jsonObject.getData()!=null) {
					callBack.onResult(jsonObject.getData());
				}else {
					CommonToastUtil.show(jsonObject.getDetail());
					callBack.onResult(null);
				}
			}

			@Override
			protected void onPreProcessFailure(RespString jsonObject) {
				super.onPreProcessFailure(jsonObject);
				CommonToastUtil.show(jsonObject.getDetail());
				callBack.onResult(null);
			}
		});
	}
}
