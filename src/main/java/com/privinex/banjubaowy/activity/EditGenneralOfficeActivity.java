/*
 * Backs an edit form labelled （总经办） that lets the user attach one gallery image. Tapping the
 * add-image area or the shown image opens the system picker. onActivityResult turns the returned
 * URI into a file path, createAndAddImage decodes a reduced copy and shows it, and saveBitmap
 * writes that bitmap as a JPEG and records its path in images. setListeners and initData use view
 * fields that initViews fills, so initViews has to run before them.
 */
package com.privinex.banjubaowy.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EditGenneralOfficeActivity extends BaseActivity {
    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private TextView mTv_type;
    private LinearLayout mLl_addImage;
    private ImageView mIv_image;
    private EditText mEt_name;
    private EditText mEt_job;
    private EditText mEt_phone;
    private ImageView view;
    /**
     * Paths of the JPEG copies written by saveBitmap. The pick flow clears it before each save, so
     * there it holds at most one path.
     */
    private List<String> images = new ArrayList<>();
    @Override
    protected void initViews(Bundle savedInstanceState) { //初始化
        mRl_finish = findViewById(R.id.rl_finish);
        mTv_title = findViewById(R.id.tv_title);
        mTv_type = findViewById(R.id.tv_type);
        mLl_addImage = findViewById(R.id.ll_addImage);
        mIv_image = findViewById(R.id.iv_image);
        mEt_name = findViewById(R.id.et_name);
        mEt_job = findViewById(R.id.et_job);
        mEt_phone = findViewById(R.id.et_phone);
    }

    @Override
    protected void setListeners() { //设置监听
        mRl_finish.setOnClickListener(this);
        mLl_addImage.setOnClickListener(this);
        mIv_image.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() { //填充布局
        return R.layout.activity_edit_general_office;
    }

    @Override
    protected void initData(Bundle saveInstanceState) {
        mTv_type.setText("（总经办）");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_finish: //返回键
                finish();
                break;
            case R.id.ll_addImage: //添加图片
                // The placeholder and the image already shown both open the same picker with
                // request code 10, which onActivityResult matches. Picking again replaces the
                // earlier image.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 10);
                break;

            case R.id.iv_image: //上传的图片点击图片
                Intent intent1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent1, 10);
                break;
            default:

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a null result or any other request code leaves the views and images as
        // they were.
        if (requestCode == 10 && resultCode == RESULT_OK && data != null) {

            mLl_addImage.setVisibility(View.GONE);
            mIv_image.setVisibility(View.VISIBLE);

            // Clearing first makes saveBitmap compute index 0, so a new pick overwrites the same
            // temp file instead of adding another.
            images.clear();

            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            String picturePath = null;
            // picturePath stays null when there is no cursor, no row or no DATA column.
            // createAndAddImage still runs, so the image view is emptied for that pick.
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                picturePath = columnIndex < 0 ? null : cursor.getString(columnIndex);
            }
            createAndAddImage(picturePath);
            if (cursor != null) {
                cursor.close();
            }

        }
    }

    private void createAndAddImage(String pictureFilePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel and a sample size of 2 halves width and height. A
        // 4000x3000 photo decodes to 2000x1500, about 6,000,000 bytes instead of 48,000,000 at
        // full size in ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = 2;

        Bitmap finalBitmap = BitmapFactory.decodeFile(pictureFilePath, options);

        if (finalBitmap != null) { // 读不出图片：不保存，图片位置清空，可再点选
            saveBitmap(finalBitmap);
        }

        mIv_image.setImageBitmap(finalBitmap);

    }

    public void saveBitmap(Bitmap bm) {
        // The index is images.size(), which is 0 after the clear in onActivityResult, so the name
        // ends in temp_upload_img_0.jpg.
        String path = "/sdcard/tedi/WH/file/user/temp/temp_upload_img_" + images.size() + ".jpg";
        File f = new File(path);
        // An existing file is deleted, and a missing one first gets its parent folders and an
        // empty file. In both cases the FileOutputStream below creates or truncates it.
        if (f.exists()) {
            f.delete();
        } else {
            File file = new File(f.getParent());
            if (!file.exists()) {
                file.mkdirs();
            }
            try {
                f.createNewFile();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }
        // The path is recorded before writing, so it stays in images even if the write below
        // throws.
        images.add(path);

        try {
            FileOutputStream out = new FileOutputStream(f);
            // Quality 40 of 100 gives up detail for a smaller file.
            bm.compress(Bitmap.CompressFormat.JPEG, 40, out);
            out.flush();
            out.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts dp to pixels by multiplying by screen density and adding 0.5 so the int cast rounds
     * to nearest. At density 1.5, 15dp gives 22.5 + 0.5 = 23 px.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


}
