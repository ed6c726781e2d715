package com.privinex.banjubaowy.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaowy.R;

import java.io.File;
import java.util.List;

public class VideospAdapter extends BaseAdapter
{

	Context context;
	/**
	 * Absolute file paths; getCount has no null check, so the list must be non-null.
	 */
	List<String> list;

	public VideospAdapter(Context context, List<String> list)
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
		// Empty or missing paths get no thumbnail, and the image is cleared so a recycled row
		// drops the previous video's frame.
		if(list.get(position).length()>0&&new File(list.get(position)).exists()){
			mholder.imag_one.setImageBitmap(getVideoThumbnail(list.get(position),160, 100, android.provider.MediaStore.Video.Thumbnails.MINI_KIND));
		}else{
			mholder.imag_one.setImageDrawable(null);
		}
		String file=list.get(position);
		// indexOf plus 6 skips "bjbwy/" itself, so ".../bjbwy/a.mp4" shows "a.mp4"; when the
		// segment is absent indexOf gives -1 and the start becomes 5, which drops the first five
		// characters and throws for paths shorter than five.
		String substring = file.substring(file.indexOf("bjbwy/") + 6, file.length());
		mholder.text_name.setText(substring);
		mholder.rl_head.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(list.get(position))), "video/*");
				context.startActivity(intent);
			}
		});
		mholder.rl_head.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("是否删除视频?");
				builder.setTitle("提示");
				builder.setPositiveButton("确定", (dialog, which) -> {
					// The result of delete is not checked, so the entry is removed from the list
					// even if the file stays on disk.
					File file=new File(list.get(position)+"");
					file.delete();
					// Removal is by value, so with duplicate paths the first equal entry goes, not
					// necessarily this row's.
					list.remove(list.get(position));
					notifyDataSetChanged();
				});
				builder.setNegativeButton("取消", (dialog, which) -> {
				});
				builder.create().show();
				// Returning true consumes the long press so the row's click listener does not also
				// fire.
				return true;
			}
		});
		return convertView;
	}
	/**
	 * A single holder field is shared by all rows and only serves as scratch during each getView
	 * call.
	 */
	viewHolder mholder;
	public class viewHolder
	{
		private RelativeLayout rl_head;
		private ImageView imag_one;
		private TextView text_name;
	}


	/**
	 * 获取指定大小的视频缩率图
	 *
	 * @param videoPath  视频的路径
	 * @param width 指定输出视频缩略图的宽度
	 * @param height 指定输出视频缩略图的高度度
	 * @param kind 传给ThumbnailUtils.createVideoThumbnail的缩略图类型
	 * @return 指定大小的视频缩略图
	 */
	private Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind) {
		Bitmap bitmap;
		// 获取视频的缩略图
		bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
		// extractThumbnail scales and centre-crops to the exact size and, with
		// OPTIONS_RECYCLE_INPUT, recycles the full frame; if no frame could be read, the null
		// source gives a null result and the row shows no image.
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}
}
