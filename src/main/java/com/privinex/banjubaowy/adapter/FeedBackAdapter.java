/*
 * Adapts a list of BeanYjfk.DataBean entries to ListView rows inflated from item_feedback, showing
 * each entry's remark, creation date and owner name. A null list is treated as empty by getCount
 * and getItem. Rows are recycled through a holder stored in the view tag.
 */
package com.privinex.banjubaowy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.beans.BeanYjfk;

import java.util.List;

public class FeedBackAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept by reference, not copied, so rows reflect whatever the caller's list holds when they
     * are drawn.
     */
    private List<BeanYjfk.DataBean> list;

    public FeedBackAdapter(Context context, List<BeanYjfk.DataBean> list) {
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
        // Ids are just positions, so an entry's id changes when entries before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        // A new row looks up its views once and caches them in the tag, while a recycled row
        // reuses that holder, so every row must come from the same layout.
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_feedback,null);
            holder=new viewHolder();
            holder.mIv_head=convertView.findViewById(R.id.iv_head);
            holder.mTv_name=convertView.findViewById(R.id.tv_name);
            holder.mTv_content=convertView.findViewById(R.id.tv_content);
            holder.mTv_time=convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        }else {
            holder=(viewHolder) convertView.getTag();
        }
        // ListView only asks for positions below getCount, so the list is non-null here.
        BeanYjfk.DataBean bean=list.get(position);
        holder.mTv_content.setText(bean.getRemark());
        holder.mTv_time.setText(bean.getCreatedate());
        holder.mTv_name.setText(bean.getOwnerName());
        return convertView;
    }

    private class viewHolder{
        private ImageView mIv_head;
        private TextView mTv_name;
        private TextView mTv_content;
        private TextView mTv_time;
    }
}
