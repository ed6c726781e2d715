package com.amap.api.col.sln3;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Map;

public final class ll implements kv
{
  private Context b;
  private String d = "zh-CN";
  private lk.a c;
  private lk.b a;
  private Handler e = null;

  public ll(Context paramContext, lk.b paramConfig)
  {
      b = paramContext.getApplicationContext();
      a = paramConfig;
      e = ld.a();
  }

  @Override
  public final void a(lk.a onSearchListener)
  {
    this.c = onSearchListener;
  }

  public final lh b(String paramString)
    throws kp  {
        return (lh) new lm(b, paramString).e();
    }

  @Override
  public final void a(final String paramString)
  {
    jd.a().execute(new Runnable()
    {
      public final void run()
      {
        try {
            Message localMessage = ld.a().obtainMessage();
            localMessage.arg1 = 6;
            localMessage.what = 602;
            Bundle localBundle = new Bundle();
            lh localPoiItem = null;
            try {
                localPoiItem = ll.this.b(paramString);
                localBundle.putInt("errorCode", 1000);
            } catch (kp localAMapException) {
                ku.a(localAMapException, "PoiSearch", "searchPOIIdAsyn");
                localBundle.putInt("errorCode", localAMapException.b());
            } finally {
                // The result is always delivered to the handler, also after a failed search
                ld.a localSearchResultHolder = new ld.a();
                localSearchResultHolder.b = ll.this.c;
                localSearchResultHolder.a = localPoiItem;
                localMessage.obj = localSearchResultHolder;
                localMessage.setData(localBundle);
                ll.this.e.sendMessage(localMessage);
            }
        } catch (Throwable ignored) {
            // Any other failure is swallowed
        }
      }
    });
  }

  @Override
  public final Map<String, lh> a(lg paramQuery)
    throws kp
  {
      return  (Map) new lf(b, paramQuery).e();

  }
}
