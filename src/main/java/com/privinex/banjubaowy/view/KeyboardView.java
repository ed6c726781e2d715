/*
 * A dialpad view: a three-column grid of the twelve keys 1–9, *, 0 and #, laid out in four rows
 * like a phone keypad. getGridView lets a caller attach click handling, and getList maps a clicked
 * position to its key text, since the list order is the grid order.
 */
package com.privinex.banjubaowy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * 拨号键盘：1-9、*、0、#
 */
public class KeyboardView extends FrameLayout {
    private GridView mGridView;
    private List<String> mList = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "0", "#");

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGridView = new GridView(context);
        mGridView.setNumColumns(3);
        mGridView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, mList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The stock simple_list_item_1 row is a TextView, so the cast holds; each key is
                // centred and enlarged to text size 26 (sp).
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(26);
                return tv;
            }
        });
        addView(mGridView);
    }

    public GridView getGridView() {
        return mGridView;
    }

    public List<String> getList() {
        return mList;
    }
}
