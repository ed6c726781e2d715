package com.privinex.banjubaowy.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.beans.BeanYjfk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Robolectric runs the adapter against the real layout resources, so the ids checked below must
 * exist in the row layout.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackAdapterTest {

    @Test
    public void bindsEachFeedbackRow() {
        // Gson reads leniently here, so the unquoted keys and single-quoted values still parse
        // into the beans.
        List<BeanYjfk.DataBean> rows = new Gson().fromJson(
                "[{remark:'电梯异响',createdate:'2026-12-01',ownerName:'张三'},{remark:'路灯不亮',createdate:'2026-12-02',ownerName:'李四'}]",
                new TypeToken<List<BeanYjfk.DataBean>>() { }.getType());
        FeedBackAdapter adapter = new FeedBackAdapter(RuntimeEnvironment.getApplication(), rows);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View first = adapter.getView(0, null, parent);
        // Passing the first row's view as convertView makes the adapter reuse it, so every field
        // must be rebound or row 0's text would remain.
        View second = adapter.getView(1, first, parent);
        assertEquals(2, adapter.getCount());
        assertEquals(first, second);
        assertEquals("李四", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("路灯不亮", ((TextView) second.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("2026-12-02", ((TextView) second.findViewById(R.id.tv_time)).getText().toString());
    }
}
