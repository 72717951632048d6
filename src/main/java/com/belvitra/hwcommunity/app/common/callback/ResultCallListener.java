package com.belvitra.hwcommunity.app.common.callback;

/**
 * Callback whose onResult takes any number of results, with the type chosen per call.
 */
public abstract class ResultCallListener {  
     public abstract <T> void onResult(T...result);
}
