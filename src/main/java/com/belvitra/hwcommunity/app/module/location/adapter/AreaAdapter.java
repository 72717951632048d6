/*
 * Binds a list of area objects to rows of activity_areas_item, showing name, address and distance,
 * with empty text for missing values. isOpenStroe switches every row between two looks: a
 * selectable checkbox whose clicks are reported to the hosting LocationAreaActivity, or a distance
 * icon with the checkbox hidden. The context passed in must be that activity, because the click
 * handler casts it. setlist replaces the data by reference and setAdapterList appends to it;
 * neither calls notifyDataSetChanged.
 */
package com.belvitra.hwcommunity.app.module.location.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.location.LocationAreaActivity;
import com.belvitra.hwcommunity.app.reqdatamode.Areas;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

import java.util.ArrayList;

public class AreaAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Areas.AreaObj> dataList;
    private LayoutInflater mInflater;
    /**
     * Read on every getView call, so a change takes effect for rows bound after it.
     */
    private boolean isOpenStroe = false;//开通商铺标识
    public AreaAdapter(Context context, ArrayList<Areas.AreaObj> dataList) {
        this.context = context;
        this.dataList = dataList;
        mInflater = LayoutInflater.from(context);
    }
    
    public interface IOpenInterface {
        void toOpenActivity();
    }

    public boolean isOpenStroe() {
        return isOpenStroe;
    }

    public void setOpenStroe(boolean isOpenStroe) {
        this.isOpenStroe = isOpenStroe;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here.
     */
    public void setlist(ArrayList<Areas.AreaObj> list) {
        this.dataList = list;
    }
    
    /**
     * Appends rather than replaces: 3 existing items plus 2 new ones give 5. A null argument adds
     * nothing, and a null list is first created empty.
     */
    public void setAdapterList(ArrayList<Areas.AreaObj> listData) {
        if(dataList==null){
            dataList = new ArrayList<Areas.AreaObj>();
        }
        if (listData != null) {
            for(int index=0;index<listData.size();index++){
                dataList.add(listData.get(index));
            }
        }
   }

    public int getCount() {
        return dataList.size();
    }

    public Areas.AreaObj getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }
    int checkCount = 0;
    /**
     * One listener serves every row; the row position travels in the checkbox tag set in getView
     * and is parsed back from its string form.
     */
    View.OnClickListener oClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            CheckBox cb = (CheckBox) v;
            // The box shows whatever addToSelectList returns, so the activity decides whether the
            // click is accepted.
            cb.setChecked(((LocationAreaActivity)context).addToSelectList(Integer.parseInt(v.getTag().toString())));
        }
        
    };
   

    public View getView(int position, View convertView, ViewGroup parent) {
        final Areas.AreaObj areaObj = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_areas_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (!CommonCheckUtil.isEmpty(areaObj.getVillageName())) {
            viewHolder.areas_name_text.setText(areaObj.getVillageName());
        } else {
            viewHolder.areas_name_text.setText("");
        }
        if (!CommonCheckUtil.isEmpty(areaObj.getVillageAddress())) {
            viewHolder.areas_ads_text.setText(areaObj.getVillageAddress());
        } else {
            viewHolder.areas_ads_text.setText("");
        }
        if (!CommonCheckUtil.isEmpty(areaObj.getDistance())) {
            // Distance gets an "m" suffix, so "120" is shown as "120m".
            viewHolder.areas_distance_text.setText(areaObj.getDistance()+"m");
        } else {
            viewHolder.areas_distance_text.setText("");
        }
        // Both branches set the drawable and the checkbox visibility because rows are recycled;
        // skipping either would leave a recycled row with the other mode's look.
        if(isOpenStroe){
            viewHolder.areas_distance_text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            viewHolder.item_checkBox.setVisibility(View.VISIBLE);
            viewHolder.item_checkBox.setTag(Integer.valueOf(position));
            viewHolder.item_checkBox.setOnClickListener(oClickListener);
            // Each bind starts the box unchecked, because the adapter keeps no checked state per
            // row.
            viewHolder.item_checkBox.setChecked(false);
            
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.area_diatance_icon);
            viewHolder.areas_distance_text.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            viewHolder.item_checkBox.setVisibility(View.GONE);
        }
        
        return convertView;
    }

    private class ViewHolder {
        private TextView areas_name_text;
        private TextView areas_ads_text;
        private TextView areas_distance_text;
        private CheckBox item_checkBox ;

        public ViewHolder(View baseView) {
            areas_name_text = (TextView) baseView.findViewById(R.id.areas_name_text);
            areas_ads_text = (TextView) baseView.findViewById(R.id.areas_ads_text);
            areas_distance_text = (TextView) baseView.findViewById(R.id.areas_distance_text);
            item_checkBox = (CheckBox) baseView.findViewById(R.id.item_checkBox);
        }
    }
}
