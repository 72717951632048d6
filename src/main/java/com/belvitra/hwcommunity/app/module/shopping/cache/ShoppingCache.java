/*
 * Stores the shopping cart item count in preferences under a key that includes the current user
 * id. It reaches PreferenceUtil through a weak reference that is rebuilt whenever it is missing or
 * cleared.
 */
package com.belvitra.hwcommunity.app.module.shopping.cache;

import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.utils.PreferenceUtil;

import java.lang.ref.WeakReference;

public class ShoppingCache
{
    private static WeakReference<PreferenceUtil> mPreferenceUtil = null;
    private static final String                  mShoppingCache  = "ShoppingCache";

    public static boolean                        isRefreshShopping = true;

    public static void setShoppingCount( int count )
    {
        PreferenceUtil preferenceUtil = getPreferenceUtil();
        // The key is "shoppingCount" plus the user id, so each user's count is stored apart;
        // getShoppingCount falls back to 0 when none is stored.
        preferenceUtil.set( "shoppingCount" + UserCache.getUser().getUserid(), count );
    }

    public static int getShoppingCount()
    {
        PreferenceUtil preferenceUtil = getPreferenceUtil();
        return preferenceUtil.get( "shoppingCount" + UserCache.getUser().getUserid(), 0 );
    }

    private static PreferenceUtil getPreferenceUtil()
    {
        if (mPreferenceUtil == null) {
            mPreferenceUtil = new WeakReference<PreferenceUtil>( new PreferenceUtil( mShoppingCache ) );
        }
        // The referent may be collected at any time, so a cleared reference is replaced with a new
        // instance over the same name.
        PreferenceUtil preferenceUtil = mPreferenceUtil.get();
        if (preferenceUtil ==null) {
            preferenceUtil = new PreferenceUtil( mShoppingCache );
            mPreferenceUtil = new WeakReference<PreferenceUtil>( preferenceUtil );
        }
        return preferenceUtil;
    }

    public static void delete()
    {
        getPreferenceUtil().delete();
        // After the data is deleted, the next access builds a new PreferenceUtil.
        mPreferenceUtil =  null;
    }
}
