/*
 * Activity base that hosts a stack of BaseFragment screens inside the multi-state container of the
 * common frame. onCreate sets the layout and adds the fragment from getCurrentFrag, finishing at
 * once when it returns null. addFragment hides the current fragment and records the change on the
 * back stack, so the back key and the toolbar arrow pop fragments before finishing the activity;
 * showFragment instead toggles visibility without touching the back stack.
 */
package com.belvitra.hwcommunity.common.basic;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.LogUtil;

/**
 *
 * 此类用途：使用v4的Activity 功能：管理多个 fragment
 */
public abstract class BaseFragManagerAct extends BaseActivity {

    /**
     * Assigned in onCreate; onBackClick checks it for null before popping.
     */
    private FragmentManager mFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through BaseActivity's frame, so the fragment container sits inside its multi-state
        // view below the toolbar.
        setContentView(R.layout.common_fragment_base);

        mFragmentManager = getSupportFragmentManager();
        // 默认加载“第一次”的界面
        BaseFragment baseFrag = getCurrentFrag();

        // A null first fragment means nothing to show, so the activity ends immediately.
        if (baseFrag == null) {
            ActivityCompat.finishAfterTransition(this);
            return;
        }
        // On recreation the fragment manager restores the fragments itself, so adding again would
        // duplicate the first screen.
        if (savedInstanceState == null) {
            addFragment(null, baseFrag);
        }
    }

    /**
     * 重新加载数据
     */
    @Override
    public void onReload() {
    }

    /**
     * 获取当前fragment
     *
     * @return
     */
    public abstract BaseFragment getCurrentFrag();

    public void addFragment(BaseFragment currentFrag, BaseFragment tofragment) {

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // With a null currentFrag nothing is hidden and no back-stack entry is made, which is how
        // the first screen is added.
        if (currentFrag != null) {
            transaction.hide(currentFrag);
            transaction.addToBackStack(null);
        }
        // 避免有重复添加view
        Fragment nextFrag = mFragmentManager.findFragmentByTag(tofragment.getClass().getSimpleName());
        // Fragments are tagged with their simple class name, so a fragment of the same class found
        // by that tag is removed in the same transaction before the new one is added.
        if (nextFrag != null) {
            transaction.remove(nextFrag);
        }
        transaction.add(R.id.common_fragment_multiStateView_view, tofragment, tofragment.getClass().getSimpleName());
        // Allows committing after state was saved, at the cost that this change may be missing if
        // the activity is later restored.
        transaction.show(tofragment).commitAllowingStateLoss();
    }

    public void showFragment(BaseFragment currentFrag, BaseFragment currentFragment) {

        // Fragments added here are tagged with toString(), not the class name, so addFragment's
        // tag lookup does not find them.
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

    /**
     * 返回键优先回退fragment栈
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event counts, not auto-repeats from holding the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (onBackClick()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 按键退出处理
     *
     * @return
     */
    public boolean onBackClick() {
        boolean flag = false;
        try {
            if (mFragmentManager != null) {
                // Returns true only when an entry was popped; an exception, such as one thrown
                // after state was saved, is logged and treated as nothing popped.
                flag = mFragmentManager.popBackStackImmediate();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return flag;
    }

    /**
     * 回退上一层
     */
    public void onBack() {
        // Pops one fragment level, or finishes the activity when the back stack had nothing to
        // pop.
        if (!onBackClick()) {
            ActivityCompat.finishAfterTransition(this);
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
