/*
 * Shows each device's id and, when a JPEG named after the device's gid exists under the bjbwy
 * folder of external storage, that image. The constructor makes sure the folder exists; getView
 * then builds the file path for each row and decodes the image if it is present. If the file is
 * absent it clears the image, so a recycled row does not keep another device's picture.
 */
package com.privinex.banjubaowy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.beans.MonitorVivoeBeans;

import java.io.File;
import java.util.List;

public class MonitorVivoeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<MonitorVivoeBeans.DataBean> list;

    public MonitorVivoeAdapter(Context context, List<MonitorVivoeBeans.DataBean> list) {
        super();
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        // mkdir creates only this last folder level, not any missing parents.
        dir = new File("/sdcard/bjbwy");
        if (!dir.exists()) {
            dir.mkdir();
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * These fields are overwritten on every getView call and hold only the most recently bound
     * row's values.
     */
    private File dir;
    private String path = "";
    private File mFile = null;
    private Bitmap bitmap = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder mholder;
        if (convertView == null) {
            mholder = new viewHolder();
            convertView = inflater.inflate(R.layout.item_monitor_vivoe, null);

            mholder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            mholder.img_picture = (ImageView) convertView.findViewById(R.id.img_picture);
            mholder.but_zt1 = (TextView) convertView.findViewById(R.id.but_zt1);

            convertView.setTag(mholder);
        } else {
            mholder = (viewHolder) convertView.getTag();
        }

        mholder.tv_name.setText(list.get(position).getDeviceId());

        // For a gid of "42" this gives the external storage root followed by "/bjbwy/42.jpg".
        path = Environment.getExternalStorageDirectory() + "/bjbwy/" + list.get(position).getGid() + ".jpg";
        mFile = new File(path);
        if (mFile.exists()) {
            // The file is decoded at full size on each bind; if decoding fails BitmapFactory
            // returns null and the image ends up cleared.
            bitmap = BitmapFactory.decodeFile(path);
            mholder.img_picture.setImageBitmap(bitmap);
        } else {
            mholder.img_picture.setImageDrawable(null);
        }

        return convertView;
    }

    class viewHolder {
        private TextView tv_name;
        private TextView but_zt1;
        private ImageView img_picture;
    }

}
