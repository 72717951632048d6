/*
 * Renders one tappable "add payment item" row and turns a tap into the matching add flow. The same
 * options array is both display text and dispatch key. With a single option the tap goes straight
 * to onAddOptionsClickListener; with several, a picker dialog lists them first. Each chosen label
 * is compared against two fixed strings, which log an analytics event and open either car
 * association or door-plate selection.
 */
package com.belvitra.hwcommunity.app.module.property.paycost.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.module.me.doorplate.ui.ChooseDoorPlateOneActivity;
import com.belvitra.hwcommunity.app.module.property.commen.PropertyUmeng;
import com.belvitra.hwcommunity.app.module.property.paycost.ui.AssociationCarActivity;
import com.belvitra.hwcommunity.app.user.UserHelper;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.dialog.DialogHelper;
import com.belvitra.hwcommunity.common.dialog.listener.OnOperItemClickL;
import com.umeng.analytics.MobclickAgent;

public class AddPaymentItemView extends LinearLayout {

    private Context context;
    private TextView newProjectView;
    private RelativeLayout relativeLayout;

    public AddPaymentItemView(Context context, final String[] options) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.property_item_paycost_add_project, this);
        newProjectView = (TextView) findViewById(R.id.new_project);
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        // The row text is replaced only when the single option is one of the two known labels;
        // otherwise the layout's default text stays. A zero-length array skips this check, so
        // options[0] is never read.
        if (options.length == 1) {
            if (options[0].equals("新增停车月租")) {
                newProjectView.setText("新增停车月租");
            }
            if (options[0].equals("新增物业费")) {
                newProjectView.setText("新增物业费");
            }
        }

        relativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty array makes the tap do nothing. For example, {"新增停车月租", "新增物业费"} has
                // length 2, so it logs click_fees_add and opens the picker.
                if (options.length >= 1) {
                    if (options.length == 1) {
                        onAddOptionsClickListener(context, options, 0);
                    } else {
                        MobclickAgent.onEvent(context, PropertyUmeng.click_fees_add);
                        showAddProjectOptions(options);
                    }
                }
            }
        });
    }

    /**
     * Options的点击事件
     *
     * @param context
     * @param options
     * @param position
     */
    public void onAddOptionsClickListener(Context context, final String[] options, int position) {
        // Matching is exact string equality, so an unrecognised label falls through both checks
        // and nothing happens.
        if (options[position].equals("新增停车月租")) {
            MobclickAgent.onEvent(context, PropertyUmeng.click_fees_addpark);
            UserHelper.checkAccessPermission(context, new Intent(context, AssociationCarActivity.class));
        }
        if (options[position].equals("新增物业费")) {
            MobclickAgent.onEvent(context, PropertyUmeng.click_fees_addproperty);
            // The cast needs the context to be a BaseActivity, and the next line needs an
            // Activity. The door-plate chooser starts only when the permission check returns
            // false, and its result comes back to the host activity under
            // ChooseDoorPlateOneActivity.RequestCode.
            boolean authority = UserHelper.checkAccessPermission((BaseActivity) context);
            if (!authority) {
                ((Activity) context).startActivityForResult((new Intent(context, ChooseDoorPlateOneActivity.class).setAction("PAYMENT_INDEX_ACT_ACTION")), ChooseDoorPlateOneActivity.RequestCode);
            }
        }
    }

    /**
     * 新增物业费/新增停车月租
     *
     * @param options
     */
    private void showAddProjectOptions(final String[] options) {
        // A fresh helper is made on each call and kept final so the item listener below can
        // dismiss this same dialog. The dialog is shown on the running activity, not on this
        // view's context.
        final DialogHelper dialogHelper = new DialogHelper();
        dialogHelper.alert("选择缴费类型", options, new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The clicked position indexes the same options array the dialog was built from,
                // so rows and dispatch stay aligned.
                onAddOptionsClickListener(context, options, position);
                dialogHelper.dismissDialog();
            }
        }, MyApplication.getRunningActivity());
    }

}
