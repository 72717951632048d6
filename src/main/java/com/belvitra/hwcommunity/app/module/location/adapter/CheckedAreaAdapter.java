/*
 * Binds the already chosen areas to the same row layout as AreaAdapter, always showing a checked
 * box and no distance icon. Clicking a box passes the row position, carried in its tag, to
 * delToSelectList on the hosting LocationAreaActivity, so the context must be that activity. The
 * list is held by reference: setlist swaps it, setAdapterList appends to it and clearAdapterList
 * empties it in place.
 */
package com.belvitra.hwcommunity.app.module.location.adapter;

import android.content.Context;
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

public class CheckedAreaAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Areas.AreaObj> dataList;
    private LayoutInflater mInflater;
  
    
    public CheckedAreaAdapter(Context context, ArrayList<Areas.AreaObj> dataList) {
        this.context = context;
        this.dataList = dataList;
        mInflater = LayoutInflater.from(context);
    }
    
    public interface IOpenInterface {
        void toOpenActivity();
    }

    /**
     * Keeps the caller's list itself, so clearAdapterList later empties that same list object.
     */
    public void setlist(ArrayList<Areas.AreaObj> list) {
        this.dataList = list;
    }
    
    /**
     * Clears in place rather than dropping the reference, so the list shared with whoever passed
     * it in is emptied too. Does nothing when no list is set.
     */
    public void clearAdapterList(){
        if(dataList!=null){
            dataList.clear();
        }
    }
    
    /**
     * Appends each element of listData in order, creating the list first if it is null. A null
     * argument adds nothing.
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
    
    
    
    /**
     * Shared by all rows; Integer.parseInt turns the tag, set from the row position in getView,
     * back into the index to remove.
     */
    View.OnClickListener oClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            ((LocationAreaActivity)context).delToSelectList(Integer.parseInt(v.getTag().toString()));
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
            viewHolder.areas_distance_text.setText(areaObj.getDistance()+"m");
        } else {
            viewHolder.areas_distance_text.setText("");
        }
        // These lines run on every bind, so a recycled row always ends up with no icon and a
        // visible, checked box tagged with its current position.
        viewHolder.areas_distance_text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        viewHolder.item_checkBox.setVisibility(View.VISIBLE);
        viewHolder.item_checkBox.setTag(Integer.valueOf(position));
        viewHolder.item_checkBox.setOnClickListener(oClickListener);
        viewHolder.item_checkBox.setChecked(true);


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
