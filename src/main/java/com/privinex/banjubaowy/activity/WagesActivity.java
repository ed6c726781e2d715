/*
 * Shows a wage-detail screen with a back button, an edit button that opens EditWagesActivity,
 * labelled wage fields and a ring pie chart. The view fields are bound in initViews and stay null
 * until then, so setListeners and initData depend on it having run first. initData draws the chart
 * once from fixed values and colours through PieChartManagger.
 */
package com.privinex.banjubaowy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.base.BaseActivity;
import com.privinex.banjubaowy.utils.PieChartManagger;

import java.util.ArrayList;
import java.util.List;

public class WagesActivity extends BaseActivity {


    private RelativeLayout mRl_finish;//返回按钮
    private TextView mTv_title;//标题
    private TextView mTv_edit;//编辑按钮


    private TextView mTv_name;//姓名
    private TextView mTv_net_payment;//本月实发工资
    private TextView mTv_total;//饼状图数据
    private PieChart mPiechart;//饼状图

    private TextView mTv_total1;//应发工资
    private TextView mTv_net_payment1;//实发工资
    private TextView mTv_income_tax;//个人所得税
    private TextView mTv_other;//其他社保费
    private TextView mTv_accumulation_fund;//公积金

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wages;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // Each ID must exist in activity_wages, or the field stays null and the later listener or
        // chart call fails.
        mRl_finish = findViewById(R.id.rl_finish);
        mTv_title = findViewById(R.id.tv_title);
        mTv_edit = findViewById(R.id.tv_edit);

        mTv_name = findViewById(R.id.tv_name);
        mTv_net_payment = findViewById(R.id.tv_net_payment);
        mTv_total = findViewById(R.id.tv_total);
        mPiechart = findViewById(R.id.piechart);

        mTv_total1 = findViewById(R.id.tv_total1);
        mTv_net_payment1 = findViewById(R.id.tv_net_payment1);
        mTv_income_tax = findViewById(R.id.tv_income_tax);
        mTv_other = findViewById(R.id.tv_other);
        mTv_accumulation_fund = findViewById(R.id.tv_accumulation_fund);
    }

    @Override
    protected void setListeners() {

        // Both views share this activity as their listener, and onClick tells them apart by view
        // ID.
        mRl_finish.setOnClickListener(this);
        mTv_edit.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showRingPieChart();

    }

    @Override
    public void onClick(View v) {
        // The base handler runs before the ID switch, so any shared click handling comes first.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;

            case R.id.tv_edit:
                // This screen stays on the back stack under the editor, and onResume adds nothing
                // to super, so the chart is not redrawn on return.
                startActivity(new Intent(this,EditWagesActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * 设置 饼状图 样式
     */
    private void showRingPieChart() {
        // The four slice values add up to 10, so the slices take 80%, 4%, 10% and 6% of the ring.
        // Their empty labels leave the slices untitled.
        List<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(8f, ""));
        entries.add(new PieEntry(0.4f, ""));
        entries.add(new PieEntry(1f, ""));
        entries.add(new PieEntry(0.6f, ""));
        // The colours are matched to the entries by index, so this list must keep the same length
        // and order.
        List<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#5bb0f0"));
        colors.add(Color.parseColor("#4dbe5f"));
        colors.add(Color.parseColor("#fee34d"));
        colors.add(Color.parseColor("#f65d2e"));
        PieChartManagger mPieChartManagger = new PieChartManagger(mPiechart);
        mPieChartManagger.showRingPieChart(entries, colors);
    }
}
