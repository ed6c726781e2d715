/*
 * Profile-editing screen that collects a nickname, gender, birthday and signature, checks that
 * each one is filled, posts them form-encoded to the server, and closes once the server reports
 * success. Gender is chosen in a full-window dialog that is rebuilt on every tap, and the birthday
 * comes from a date picker built once in initData. Both choices are stored in the sex and birthday
 * fields, which the confirm handler reads. The server reply arrives through a Handler. If it
 * cannot be parsed, a toast appears; if it carries a failure flag, its message is shown in a
 * dialog.
 */
package com.privinex.banjubaowy.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.base.BaseActivity;
import com.privinex.banjubaowy.beans.BaseOK;
import com.privinex.banjubaowy.net.Client;
import com.privinex.banjubaowy.net.Json;
import com.privinex.banjubaowy.utils.ToastUtils;
import com.privinex.banjubaowy.utils.Utils;
import com.privinex.banjubaowy.view.CustomDatePicker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.linphone.mediastream.Log;

public class EditActivity extends BaseActivity {

    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private EditText mEt_nickname;
    private LinearLayout mLl_birthday;
    private TextView mTv_birthday;
    private LinearLayout mLl_sex;
    private TextView mTv_sex;
    private EditText mEt_autograph;
    private TextView mTv_ture;

    private LayoutInflater inflater;
    private Dialog dialogsex;

    /**
     * Holds "0" for male or "1" for female, and stays empty until the gender dialog sets it, which
     * blocks submitting.
     */
    private String sex = "";
    /**
     * Holds the date part (yyyy-MM-dd) chosen in the picker, and stays empty until a date is
     * picked.
     */
    private String birthday = "";

    @Override
    protected void initViews(Bundle savedInstanceState) { //初始化
        mRl_finish = findViewById(R.id.rl_finish);
        mTv_title = findViewById(R.id.tv_title);
        mEt_nickname = findViewById(R.id.et_nickname);
        mLl_birthday = findViewById(R.id.ll_birthday);
        mTv_birthday = findViewById(R.id.tv_birthday);
        mLl_sex = findViewById(R.id.ll_sex);
        mTv_sex = findViewById(R.id.tv_sex);
        mEt_autograph = findViewById(R.id.et_autograph);
        mTv_ture = findViewById(R.id.tv_ture);
    }

    @Override
    protected void setListeners() { //设置监听
        mRl_finish.setOnClickListener(this);
        mTv_ture.setOnClickListener(this);
        mLl_birthday.setOnClickListener(this);
        mLl_sex.setOnClickListener(this);

    }

    @Override
    protected int getLayoutId() { //填充布局
        return R.layout.activity_edit;
    }

    @Override
    protected void initData(Bundle saveInstanceState) {
        initPicker();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_finish: //返回键
                finish();
                break;
            case R.id.tv_ture: //确定
                // The checks run in a fixed order and only the first empty field is reported.
                // Nickname and signature are trimmed, so text made only of spaces counts as empty.
                if (Utils.isEmpty(mEt_nickname.getText().toString().trim())) {
                    ToastUtils.showToast(this, "昵称为空");
                } else if (Utils.isEmpty(sex)) {
                    ToastUtils.showToast(this, "请选择性别");
                } else if (Utils.isEmpty(birthday)) {
                    ToastUtils.showToast(this, "请选择生日");
                } else if (Utils.isEmpty(mEt_autograph.getText().toString().trim())) {
                    ToastUtils.showToast(this, "个性签名为空");
                } else {
                    loadList(mEt_nickname.getText().toString().trim(), birthday, sex, mEt_autograph.getText().toString().trim());
                }

                break;
            case R.id.ll_birthday: //生日
                // Needs initPicker to have run, because it assigns both datePicker and date. The
                // picker opens preset to the date captured then.
                datePicker.show(date);
                break;
            case R.id.ll_sex: //性别
                dialogSex();
                break;
            default:

                break;
        }
    }

    private void loadList(String nickName, String birthDay, String gender, String signature) {
        // Each value is URL-encoded as UTF-8, so a nickname such as "a&b=c" is sent as "a%26b%3Dc"
        // and cannot break into extra form fields.
        Client.sendPost("http://app.example/community/user/bjb/update", "nickName=" + encodeParam(nickName) + "&gender=" + encodeParam(gender) + "&birthDay=" + encodeParam(birthDay) + "&signature=" + encodeParam(signature), new Handler(msg -> {

            String json = msg.getData().getString("post");
            Log.e("bianji++++++++++++++++", json);

            // A null parse result is treated as a server fault. A parsed reply with success false
            // shows the server's own message instead.
            BaseOK baseOK = (BaseOK) Json.toObject(json, BaseOK.class);
            if (baseOK == null) {
                ToastUtils.showToast(this, "服务器异常!请稍后再试!");
                return false;
            } else {
                if (!baseOK.isSuccess()) {
                    Utils.showOkDialog(this, baseOK.getMessage());
                    return false;
                }
            }
            ToastUtils.showToast(this, "编辑成功");
            finish();
            // Returning false from the Handler callback lets the Handler's own handleMessage run
            // as well. The reply has already been handled here.
            return false;
        }));
    }

    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java platforms must support UTF-8, so this branch is not expected to run. Wrapping
            // the exception keeps encodeParam free of checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    private void dialogSex() {
        // blocoList also assigns inflater, so it has to be called before the inflate on the next
        // line. A new dialog is created on every tap.
        dialogsex = blocoList();
        final View view = inflater.inflate(R.layout.dialog_sex, null);
        RelativeLayout relarl = view.findViewById(R.id.relarl);
        TextView tv_man = view.findViewById(R.id.tv_man);
        TextView tv_woman = view.findViewById(R.id.tv_woman);
        dialogsex.getWindow().setContentView(view);
        // Tapping the background outside the two options closes the dialog and leaves sex
        // unchanged.
        relarl.setOnClickListener(v -> dialogsex.dismiss());

        tv_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = "0";
                mTv_sex.setText("男");
                dialogsex.dismiss();
            }
        });

        tv_woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = "1";
                mTv_sex.setText("女");
                dialogsex.dismiss();
            }
        });

    }

    /**
     * Builds an untitled, transparent dialog dimmed to 0.3 and sizes it to the activity's visible
     * window frame. The caller sets its content view afterwards.
     */
    private Dialog blocoList() {
        Rect rect = new Rect();
        View decorView = getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(rect);
        inflater = LayoutInflater.from(this);
        Dialog lodingDialog = new Dialog(this);
        lodingDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        lodingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is shown first, and its window attributes are read and changed after that.
        lodingDialog.show();
        lodingDialog.getWindow().setDimAmount(0.3f);
        this.getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = lodingDialog.getWindow().getAttributes();
        // Width and height come from the frame measured above, so the dialog covers the visible
        // area of the activity.
        p.width = rect.width();
        p.height = rect.height();
        lodingDialog.getWindow().setAttributes(p);
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return lodingDialog;
    }

    private CustomDatePicker datePicker, timePicker;
    private String time, date;

    /**
     * 初始化时间日期选择器
     */
    private void initPicker() {
        // Formats the current moment as "yyyy-MM-dd HH:mm". Splitting on the space keeps only the
        // date part.
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        date = time.split(" ")[0];
        datePicker = new CustomDatePicker(this, "请选择日期", new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口
                // The picker hands back text in "yyyy-MM-dd HH:mm" form. Only the part before the
                // space is stored and shown.
                birthday = time.split(" ")[0];
                mTv_birthday.setText(time.split(" ")[0]);
            }
        }, "1900-01-01 00:00", time); // 日期格式：yyyy-MM-dd HH:mm
        datePicker.showSpecificTime(false);// 不显示时和分
        datePicker.setIsLoop(false); // 不允许循环滚动
        // Looping is turned off for the picker as a whole, then turned back on for the day and
        // month wheels.
        datePicker.setDayIsLoop(true);
        datePicker.setMonIsLoop(true);
    }


}
