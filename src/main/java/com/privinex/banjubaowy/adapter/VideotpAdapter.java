package com.privinex.banjubaowy.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.activity.ImageActivity1;
import com.privinex.banjubaowy.utils.AppValue;

import java.io.File;
import java.util.List;

/**
 * 图片列表（与 VideospAdapter 共用 video_video 布局）
 */
public class VideotpAdapter extends BaseAdapter
{

	Context context;
	List<String> list;

	public VideotpAdapter(Context context, List<String> list)
	{
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// Views are looked up once per inflated row and reused through the tag on recycled rows.
		if (convertView == null)
		{
			mholder = new viewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.video_video, parent, false);
			mholder.imag_one = (ImageView) convertView.findViewById(R.id.imag_one);
			mholder.text_name = (TextView) convertView.findViewById(R.id.text_name);
			mholder.rl_head = (RelativeLayout) convertView.findViewById(R.id.rl_head);
			convertView.setTag(mholder);
		}else{
			mholder= (viewHolder) convertView.getTag();
		}
		// Empty paths and files no longer on disk clear the image, so a recycled row never keeps
		// another row's picture.
		if(list.get(position).length()>0&&new File(list.get(position)).exists()){
			// The full bitmap is decoded each time the row is bound, then scaled to 160x100 px.
			mholder.imag_one.setImageBitmap(ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(list.get(position)), 160, 100));
		}else{
			mholder.imag_one.setImageDrawable(null);
		}
		String file=list.get(position);
		mholder.text_name.setText(new File(file).getName());
		//点击全屏查看图片
		mholder.rl_head.setOnClickListener(v -> {
			// The path goes to ImageActivity1 through the static AppValue.tempImage, not through
			// the Intent.
			AppValue.tempImage = list.get(position);
			context.startActivity(new Intent(context, ImageActivity1.class));
		});
		//长按删除图片
		mholder.rl_head.setOnLongClickListener(v -> {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("是否删除图片?");
			builder.setTitle("提示");
			builder.setPositiveButton("确定", (dialog, which) -> {
				// The file is deleted first. list is the caller's own List, so removing the entry
				// also changes the caller's data.
				new File(list.get(position)).delete();
				list.remove(position);
				notifyDataSetChanged();
			});
			builder.setNegativeButton("取消", (dialog, which) -> {
			});
			builder.create().show();
			return true;
		});
		return convertView;
	}
	/**
	 * Only used as scratch inside getView; it holds whichever row was bound last.
	 */
	viewHolder mholder;
	public class viewHolder
	{
		private RelativeLayout rl_head;
		private ImageView imag_one;
		private TextView text_name;
	}
}
