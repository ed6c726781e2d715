/*
 * Fills the PieChart given at construction as a ring chart: the entries become one data set, each
 * slice coloured from the list in order.
 */
package com.privinex.banjubaowy.utils;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * 饼状图管理
 */
public class PieChartManagger {

    private PieChart pieChart;

    public PieChartManagger(PieChart pieChart) {
        this.pieChart = pieChart;
    }

    /**
     * 环形饼状图：每块按 colors 中的颜色
     */
    public void showRingPieChart(List<PieEntry> yvals, List<Integer> colors) {
        pieChart.setHoleRadius(60f);
        PieDataSet dataSet = new PieDataSet(yvals, "");
        dataSet.setColors(colors);
        pieChart.setData(new PieData(dataSet));
        // Redraws the chart so the data just set is shown.
        pieChart.invalidate();
    }
}
