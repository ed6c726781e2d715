/*
 * Binds PropMsgBean row entries to item_property rows that show title, content and start time, and
 * makes each row's edit text open DetailsNoticeActivity for that entry. getView fills a cached
 * holder, so a recycled row is rebound with the current position's data and gets a fresh click
 * listener. A null list counts as empty.
 */
package com.privinex.banjubaowy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.activity.DetailsNoticeActivity;
import com.privinex.banjubaowy.beans.PropMsgBean;

import java.util.List;

public class PropertyAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Not copied; the adapter reads whatever the caller's list holds when a row is drawn.
     */
    private List<PropMsgBean.DataBean.RowsBean> list;

    public PropertyAdapter(Context context, List<PropMsgBean.DataBean.RowsBean> list) {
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
        // Ids equal positions and do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        // View lookups are cached in the row tag, so scrolling does not repeat findViewById on
        // every bind.
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_property,null);
            holder=new viewHolder();
            holder.mTv_name=convertView.findViewById(R.id.tv_name);
            holder.mTv_edit=convertView.findViewById(R.id.tv_edit);
            holder.mTv_title=convertView.findViewById(R.id.tv_title);
            holder.mIv_messge=convertView.findViewById(R.id.iv_messge);
            holder.mTv_content=convertView.findViewById(R.id.tv_content);
            holder.mIv_blow=convertView.findViewById(R.id.iv_blow);
            holder.mTv_time=convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        }else {
            holder=(viewHolder) convertView.getTag();
        }
        PropMsgBean.DataBean.RowsBean bean=list.get(position);
        holder.mTv_title.setText(bean.getTitle());
        holder.mTv_content.setText(bean.getContent());
        holder.mTv_time.setText(bean.getStarttime());

        // Set again on every bind, replacing a recycled row's old listener. The anonymous class
        // captures this call's bean, so a click opens the entry currently shown in that row rather
        // than the one the view first displayed.
        holder.mTv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Started from the adapter's context, with "title", "content" and "pushId" as the
                // extra keys that carry the entry's data to the detail screen.
                Intent intent=new Intent(context, DetailsNoticeActivity.class);
                intent.putExtra("title",bean.getTitle());
                intent.putExtra("content",bean.getContent());
                intent.putExtra("pushId",bean.getPushId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private class viewHolder{
        private TextView mTv_name;
        private TextView mTv_edit;
        private TextView mTv_title;
        private ImageView mIv_messge;
        private TextView mTv_content;
        private ImageView mIv_blow;
        private TextView mTv_time;
    }
}
