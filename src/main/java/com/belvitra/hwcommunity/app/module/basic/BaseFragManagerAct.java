/*
 * Hosts a stack of BaseFrag fragments inside one activity, in the state view of the
 * common_fragment_base layout, which BaseActivity wraps with its toolbar. onCreate asks the
 * subclass for the first fragment, finishes if there is none, and adds it only on a fresh start.
 * addFragment hides the current fragment and records a back-stack entry. The back key and the
 * toolbar arrow pop that stack first and finish the activity once nothing is left to pop.
 */
package com.belvitra.hwcommunity.app.module.basic;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.util.LogUtil;

/**
 * 在一个Activity中切换Fragment，统一处理
 */

public abstract class BaseFragManagerAct extends BaseActivity {

    /**
     * Set in onCreate after the layout; onBackClick checks it for null in case a back event
     * arrives first.
     */
    private FragmentManager mFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_fragment_base);
        mFragmentManager = getSupportFragmentManager();
        // Called on every create, including restores; a null result finishes the activity straight
        // away.
        BaseFrag baseFrag = getCurrentFrag();
        if (baseFrag == null) {
            ActivityCompat.finishAfterTransition(this);
            return;
        }
        // After a restore the FragmentManager re-adds the saved fragments, so adding again would
        // create duplicates.
        if (savedInstanceState == null) {
            addFragment(null, baseFrag);
        }
    }

    @Override
    public void onReload() {

    }

    public abstract BaseFrag getCurrentFrag();


    /**
     * Example: addFragment(A, B) hides A, records a back-stack entry, removes any fragment tagged
     * "B" and adds B, so back restores A. With a null currentFrag no entry is recorded, so back
     * finishes the activity.
     */
    public void addFragment(BaseFrag currentFrag, BaseFrag tofragment) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (currentFrag != null) {
            transaction.hide(currentFrag);
            transaction.addToBackStack(null);//后退按钮的时候,显示之前的Fragment
        }
        LogUtil.e("baseFragment",tofragment.getClass().getSimpleName());
        // The tag is the simple class name, so only one fragment per class stays in the container;
        // an older one is replaced.
        Fragment nextFrag = mFragmentManager.findFragmentByTag(tofragment.getClass().getSimpleName());
        if (nextFrag != null) {
            transaction.remove(nextFrag);
        }

        transaction.add(R.id.common_fragment_multiStateView_view, tofragment, tofragment.getClass().getSimpleName());
        // commitAllowingStateLoss lets this run even after state has been saved, at the cost of
        // the change possibly being lost on restore.
        transaction.show(tofragment).commitAllowingStateLoss();
    }


    public void showFragment(BaseFrag currentFrag, BaseFrag currentFragment) {
        // Tags by toString rather than class name and records no back-stack entry, so back does
        // not return to the hidden fragment.
        if (!currentFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.common_fragment_multiStateView_view, currentFragment, currentFragment.toString()).commitAllowingStateLoss();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFrag != null) {
            transaction.hide(currentFrag);
        }
        transaction.show(currentFragment);
        transaction.commitAllowingStateLoss();
    }


    @Override
    protected void initNavigationIconClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, not repeats from holding the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (onBackClick()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean onBackClick(){
        boolean isBack = false;
        try {
            if(mFragmentManager != null){
                // True when an entry was popped; any exception is logged and counted as nothing
                // popped.
                isBack = mFragmentManager.popBackStackImmediate();
            }
        } catch (Exception e) {
            LogUtil.e(TAG,e.getMessage());
        }

        return isBack;
    }

    public void onBack() {
        // Finishes only when there was nothing on the back stack to pop.
        if (!onBackClick()) {
            ActivityCompat.finishAfterTransition(BaseFragManagerAct.this);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }


}
