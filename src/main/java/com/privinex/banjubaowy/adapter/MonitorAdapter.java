/*
 * Binds monitored-area items to list rows showing region and cell names, and sets each row's click
 * behaviour from the item's createType. Items of type "1" show a video-service card, open
 * ModifyVivoeActivity from the edit button and can be deleted after a confirm dialog. Items of
 * type "0", or with no type, open MonitorVivoeActivity from the row and answer edit and delete
 * with refusal toasts. The adapter keeps the caller's list reference, so a successful delete in
 * loadData removes the entry from that same list before refreshing.
 */
package com.privinex.banjubaowy.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.activity.ModifyVivoeActivity;
import com.privinex.banjubaowy.activity.MonitorVivoeActivity;
import com.privinex.banjubaowy.beans.BaseOK;
import com.privinex.banjubaowy.beans.MonitorAreaBeas;
import com.privinex.banjubaowy.net.Client;
import com.privinex.banjubaowy.net.Json;
import com.privinex.banjubaowy.utils.ToastUtils;
import com.privinex.banjubaowy.utils.Utils;

import java.util.List;

public class MonitorAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Only getCount treats a null list as empty; getItem and getView index into it directly.
     */
    private List<MonitorAreaBeas.DataBean> list;

    public MonitorAdapter(Context context, List<MonitorAreaBeas.DataBean> list) {
        super();
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever loadData removes an entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder mholder;
        // A row is inflated once and its child views are cached in the holder tag; recycled rows
        // skip the lookups but keep the previous item's listeners and visibility until the
        // branches below reset them.
        if (convertView == null) {
            mholder = new viewHolder();
            convertView = inflater.inflate(R.layout.item_monitor_list, null);
            mholder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            mholder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
            mholder.relat_dmjk = (RelativeLayout) convertView.findViewById(R.id.relat_dmjk);
            mholder.publish_but = (CardView) convertView.findViewById(R.id.publish_but);
            mholder.btnUnRead = (Button) convertView.findViewById(R.id.btnUnRead);
            mholder.btnDelete = (Button) convertView.findViewById(R.id.btnDelete);

            convertView.setTag(mholder);
        } else {
            mholder = (viewHolder) convertView.getTag();
        }
        MonitorAreaBeas.DataBean bean = list.get(position);
        // Any exception thrown while binding is caught and ignored, and the row is returned as far
        // as it was bound.
        try {
            mholder.tv_name.setText(list.get(position).getRegionName());
            mholder.tv_area.setText(list.get(position).getCellName());

            // Each branch resets listeners and visibility for recycled rows; a createType other
            // than "1", "0" or null changes nothing, so such a row keeps what the previous item
            // set.
            if (bean.getCreateType() != null) {
                if (bean.getCreateType().equals("1")) {
                    mholder.publish_but.setVisibility(View.VISIBLE);
                    // Clears a row click that a recycled type "0" or untyped row may carry, so
                    // tapping a type "1" row does not open the monitor screen.
                    mholder.relat_dmjk.setOnClickListener(null);
                    mholder.publish_but.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog tells the user to contact an administrator to enable the
                            // video service.
                            Utils.showDialog(context, "友情提示", "请联系管理员开通视频服务");
                        }
                    });

                    mholder.btnDelete.setOnClickListener(v -> {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage(R.string.commit_delete);
                        builder.setTitle(context.getResources().getString(R.string.dialog_content_ts));
                        // Confirming sends the delete with the item's gid and the position
                        // captured when this row was bound.
                        builder.setPositiveButton(R.string.commit, (dialog, which) -> {
                            //加载数据
                            loadData(bean.getGid(), position);
                        });
                        builder.setNegativeButton(context.getResources().getString(R.string.dialog_content_qx), (dialog, which) -> {
                        });
                        builder.create().show();
                    });

                    mholder.btnUnRead.setOnClickListener(v -> {
                        Intent intent = new Intent(context, ModifyVivoeActivity.class);
                        // The whole item is passed as a Gson JSON string under the "dataBean"
                        // extra.
                        intent.putExtra("dataBean", new Gson().toJson(bean));
                        context.startActivity(intent);
                    });

                } else if (bean.getCreateType().equals("0")) {
                    mholder.publish_but.setVisibility(View.GONE);
                    // Toast text says public devices cannot be modified.
                    mholder.btnUnRead.setOnClickListener(v -> ToastUtils.showToast(context, "公共设备不可修改"));
                    mholder.relat_dmjk.setOnClickListener(v -> {
                        Intent intent = new Intent(context, MonitorVivoeActivity.class);
                        intent.putExtra("dataBean", new Gson().toJson(bean));
                        context.startActivity(intent);
                    });
                    mholder.btnDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toast text says public devices cannot be deleted.
                            ToastUtils.showToast(context, "公共设备不可删除");
                        }
                    });
                }
            } else {
                // A missing createType is handled the same way as "0".
                mholder.publish_but.setVisibility(View.GONE);
                mholder.relat_dmjk.setOnClickListener(v -> {
                    Intent intent = new Intent(context, MonitorVivoeActivity.class);
                    intent.putExtra("dataBean", new Gson().toJson(bean));
                    context.startActivity(intent);
                });
                mholder.btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showToast(context, "公共设备不可删除");
                    }
                });
                mholder.btnUnRead.setOnClickListener(v -> ToastUtils.showToast(context, "公共设备不可修改"));
            }
        } catch (Exception e) {
        }

        return convertView;
    }

    class viewHolder {
        private TextView tv_name;
        private CardView publish_but;
        private TextView tv_area;
        private RelativeLayout relat_dmjk;
        private Button btnUnRead, btnDelete;//修改和删除
    }

    //删除请求
    private void loadData(String gid, int posstion) {
        // The loading indicator stays up until the response arrives; the Handler is built on the
        // click's thread, which is the UI thread, so the callback can touch views and the list.
        Utils.showLoad(context);
        String url = "http://app.service.example/community/viewDevice/delete";
        String params = "viewDeviceId=" + gid;
        Client.sendPost(url, params, new Handler(msg -> {
            // Dismissed before any check so the indicator closes whatever the outcome.
            Utils.exitLoad();
            // The response body is read from the "post" key of the message's bundle.
            String result = msg.getData().getString("post");
            BaseOK baseOK = (BaseOK) Json.toObject(result, BaseOK.class);
            // A response that cannot be parsed gives null here and a generic "server error, try
            // again later" toast; the list is untouched.
            if (baseOK == null) {
                ToastUtils.showToast(context, "服务器异常!请稍后再试!");
                return false;
            }
            // On a server-side failure the server's own message is shown and the row stays.
            if (!baseOK.isSuccess()) {
                ToastUtils.showToast(context, baseOK.getMessage());
                return false;
            }
            // Removing by position assumes the list still has the same order as when the row was
            // bound; notifyDataSetChanged then rebinds all visible rows.
            list.remove(posstion);
            notifyDataSetChanged();
            // Returning false lets the Handler's own handleMessage run too, which does nothing
            // here.
            return false;
        }));
    }
}
