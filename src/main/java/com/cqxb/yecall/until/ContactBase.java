/*
 * Reads the phone's call log into Contacts, one per row, in the provider's default sort order.
 */
package com.cqxb.yecall.until;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import com.cqxb.yecall.t9search.model.Contacts;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取手机通话记录
 */
public class ContactBase {
    private Context context;

    public ContactBase(Context context) {
        this.context = context;
    }

    public List<Contacts> getPhoneCallLists() {
        List<Contacts> list = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER}, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
        // A null cursor yields an empty list instead of failing.
        if (cursor == null) return list;
        while (cursor.moveToNext()) {
            String number = cursor.getString(1);
            // Column 0 is the cached name and column 1 the number, following the projection order;
            // a row with no cached name uses its number as the name.
            String name = cursor.getString(0);
            list.add(new Contacts(name == null ? number : name, number));
        }
        cursor.close();
        return list;
    }
}
