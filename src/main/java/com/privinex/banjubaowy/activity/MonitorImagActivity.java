/*
 * Shows the media files of one external-storage folder in two grids, images and videos, with two
 * tab labels switching between them. On start, initData creates the "/sdcard/bjbwy" folder if
 * needed and fills the image grid. Each tab tap rescans the folder, attaches a new adapter to that
 * tab's grid, restyles both tabs and shows only that grid. Both scans list the folder's direct
 * entries and keep those whose extension matches a fixed set.
 */
package com.privinex.banjubaowy.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.adapter.VideospAdapter;
import com.privinex.banjubaowy.adapter.VideotpAdapter;
import com.privinex.banjubaowy.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MonitorImagActivity extends BaseActivity{
    private GridView mLv_show_imag;
    private GridView mLv_show_video;
    private RelativeLayout mRl_finish;
    private RelativeLayout mRl_top;
    private TextView mText_sp;
    private TextView mText_tp;
    private TextView mTv_title;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_vivoe_imag;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_top = (RelativeLayout) findViewById(R.id.rl_top);
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mText_tp = (TextView) findViewById(R.id.text_tp);
        mText_sp = (TextView) findViewById(R.id.text_sp);
        mLv_show_imag = (GridView) findViewById(R.id.lv_show_imag);
        mLv_show_video = (GridView) findViewById(R.id.lv_show_video);
    }

    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
        mText_tp.setOnClickListener(this);
        mText_sp.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Creates the folder on first run so there is a directory to hold captured files; mkdir
        // makes only the last path level.
        File Dir = new File("/sdcard/bjbwy");
        if (!Dir.exists()) {
            Dir.mkdir();
        }

        // The image tab is the starting view; the video grid gets no adapter until its tab is
        // tapped.
        VideotpAdapter adapter = new VideotpAdapter(this, getImagePathFromSD());
        mLv_show_imag.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.rl_finish:
                finish();
                break;
            case R.id.text_tp:
                // The folder is rescanned on every tap, so files added since the last scan appear.
                VideotpAdapter adapter = new VideotpAdapter(this, getImagePathFromSD());
                mLv_show_imag.setAdapter(adapter);
                // The selected tab gets a filled background with white text and the other an
                // outline with accent text; the text_sp branch mirrors this.
                mText_tp.setBackgroundResource(R.drawable.accent_bgall_10_left);
                mText_tp.setTextColor(getResources().getColor(R.color.white));
                mText_sp.setBackgroundResource(R.drawable.accent_stroke_10_right);
                mText_sp.setTextColor(getResources().getColor(R.color.colorAccent));
                mLv_show_imag.setVisibility(View.VISIBLE);
                mLv_show_video.setVisibility(View.GONE);
                break;
            case R.id.text_sp:
                VideospAdapter adapters = new VideospAdapter(this, getVideoPathFromSD());
                mLv_show_video.setAdapter(adapters);
                mText_tp.setBackgroundResource(R.drawable.accent_stroke_10_left);
                mText_tp.setTextColor(getResources().getColor(R.color.colorAccent));
                mText_sp.setBackgroundResource(R.drawable.accent_bgall_10_right);
                mText_sp.setTextColor(getResources().getColor(R.color.white));
                mLv_show_imag.setVisibility(View.GONE);
                mLv_show_video.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 获取所有图片路径
     */
    private List<String> getImagePathFromSD() {
        List<String> pathList=new ArrayList<>();

        String dirPath=Environment.getExternalStorageDirectory().toString()
                + File.separator + "bjbwy";
        File dir=new File(dirPath);
        // listFiles returns null when the path is not a readable directory, and then an empty list
        // is returned; the order of entries is not guaranteed.
        File[] files =dir.listFiles();
        if(files==null){
            return pathList;
        }
        for(int i=0;i<files.length;i++){
            File s = files[i];
            // Only the name is checked, so a subdirectory whose name ends in an image extension
            // would also be listed.
            if(checkIsImageFile(s.getPath())){
                pathList.add(s.getPath());
            }
        }
        return pathList;
    }

    /**
     * toLowerCase uses the device default locale; the annotation silences the lint warning about
     * that.
     */
    @SuppressLint("DefaultLocale")
    private boolean checkIsImageFile(String filePath) {
        // The text after the last dot in the whole path is taken: "/x/A.JPG" gives "jpg" and
        // matches; with no dot, lastIndexOf is -1 so the entire lowercased path is compared and
        // fails; "/a.b/file" gives "b/file" and fails.
        String tmpName = filePath.substring(filePath.lastIndexOf(".") + 1,
                filePath.length()).toLowerCase();
        if (tmpName.equals("jpg") || tmpName.equals("png")
                || tmpName.equals("gif") || tmpName.equals("jpeg")
                || tmpName.equals("bmp")) {
            return true;
        }

        return false;
    }

    /**
     * 获取所有视频路径
     */
    private List<String> getVideoPathFromSD() {
        List<String> pathList=new ArrayList<>();

        String dirPath=Environment.getExternalStorageDirectory().toString()
                + File.separator + "bjbwy";
        File dir=new File(dirPath);
        File[] files =dir.listFiles();
        if(files==null){
            return pathList;
        }
        for(int i=0;i<files.length;i++){
            File s = files[i];
            if(checkIsVideoFile(s.getPath())){
                pathList.add(s.getPath());
            }
        }
        return pathList;
    }
    @SuppressLint("DefaultLocale")
    private boolean checkIsVideoFile(String filePath) {
        String tmpName = filePath.substring(filePath.lastIndexOf(".") + 1,
                filePath.length()).toLowerCase();
        // Only the mp4 extension counts as a video, so other containers in the folder are not
        // shown.
        if (tmpName.equals("mp4")) {
            return true;
        }

        return false;
    }
}
