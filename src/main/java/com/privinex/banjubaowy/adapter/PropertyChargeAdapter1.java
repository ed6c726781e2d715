/*
 * Shows ChargingBean row entries in item_property_charge rows as a name, a room text, an amount
 * and a payment state. Empty text values are replaced with fixed placeholders before display, and
 * the state label is chosen from stateId. Rows are recycled through a holder in the view tag, and
 * a null list counts as empty.
 */
package com.privinex.banjubaowy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.beans.ChargingBean;
import com.privinex.banjubaowy.utils.Utils;

import java.util.List;

public class PropertyChargeAdapter1 extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept by reference without copying, so changes the caller makes appear once the rows are
     * drawn again.
     */
    private List<ChargingBean.DataBean.RowsBean> list;

    public PropertyChargeAdapter1(Context context, List<ChargingBean.DataBean.RowsBean> list) {
        super();
        this.context = context;
        this.list=list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list==null?null:list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift when entries move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        // The first use of a row inflates it and caches its view lookups; later binds read the
        // holder back from the tag.
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_property_charge,null);
            holder=new viewHolder();
            holder.mLl_center=convertView.findViewById(R.id.ll_center);
            holder.mTv_name=convertView.findViewById(R.id.tv_name);
            holder.mTv_room=convertView.findViewById(R.id.tv_room);
            holder.mTv_price=convertView.findViewById(R.id.tv_price);
            holder.mTv_type=convertView.findViewById(R.id.tv_type);
            convertView.setTag(holder);
        }else {
            holder=(viewHolder) convertView.getTag();
        }
        ChargingBean.DataBean.RowsBean bean=list.get(position);
        // When Utils.isEmpty reports the charging name empty, a fixed placeholder is shown
        // instead.
        if(Utils.isEmpty(bean.getChargingName())){
            holder.mTv_name.setText("无");
        }else{
            holder.mTv_name.setText(bean.getChargingName());
        }
        if(Utils.isEmpty(bean.getChargingName())){
            holder.mTv_room.setText("无");
        }else{
            holder.mTv_room.setText(bean.getChargingName());
        }
        // An empty money value is shown as "0" instead of an empty price field.
        if(Utils.isEmpty(bean.getMoney())){
            holder.mTv_price.setText("0");
        }else{
            holder.mTv_price.setText(bean.getMoney());
        }
        // Putting the literal first keeps a null stateId from throwing. "0" selects the first
        // label, and any other value, null included, selects the second.
        if("0".equals(bean.getStateId())){
            holder.mTv_type.setText("未缴费");
        }else {
            holder.mTv_type.setText("已缴费");
        }
        return convertView;
    }

    private class viewHolder{
        private LinearLayout mLl_center;
        private TextView mTv_name;
        private TextView mTv_room;
        private TextView mTv_price;
        private TextView mTv_type;
    }
}
