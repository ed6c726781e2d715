/*
 * Looks up POI items by ID, either directly or on a background executor, and runs a keyword query
 * that returns a map of results. The asynchronous path calls the direct lookup on a worker thread.
 * It then packs the item, the current listener and an error code into a Message. That message goes
 * to the handler captured at construction, so the listener is reached only through that handler.
 */
package com.amap.api.col.sln3;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Map;

public final class ll implements kv
{
  private Context context;
  private String language = "zh-CN";
  private lk.a listener;
  private lk.b query;
  private Handler handler = null;

  public ll(Context context, lk.b query)
  {
      this.context = context.getApplicationContext();
      this.query = query;
      handler = ld.a();
  }

  @Override
  public final void a(lk.a listener)
  {
    this.listener = listener;
  }

  public final lh b(String poiId)
    throws kp  {
        return new lm(context, poiId).e();
    }

  @Override
  public final void a(final String poiId)
  {
    jd.a().execute(new Runnable()
    {
      public final void run()
      {
        try {
            Message message = ld.a().obtainMessage();
            // The handler tells this result apart by arg1 6 and what 602, and reads success or
            // failure from the errorCode entry in the bundle.
            message.arg1 = 6;
            message.what = 602;
            Bundle bundle = new Bundle();
            lh poiItem = null;
            try {
                poiItem = ll.this.b(poiId);
                bundle.putInt("errorCode", 1000);
            } catch (kp exception) {
                ku.a(exception, "PoiSearch", "searchPOIIdAsyn");
                bundle.putInt("errorCode", exception.b());
            } finally {
                // The result is always delivered to the handler, also after a failed search
                ld.a resultHolder = new ld.a();
                // The listener is read only now, at completion, so one set after the call started
                // is still the one delivered; poiItem stays null on failure.
                resultHolder.b = ll.this.listener;
                resultHolder.a = poiItem;
                message.obj = resultHolder;
                message.setData(bundle);
                ll.this.handler.sendMessage(message);
            }
        } catch (Throwable ignored) {
            // Any other failure is swallowed
        }
      }
    });
  }

  @Override
  public final Map<String, lh> a(lg keywordQuery)
    throws kp
  {
      return new lf(context, keywordQuery).e();

  }
}
