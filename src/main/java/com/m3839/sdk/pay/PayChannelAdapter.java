/*
 * List adapter that shows payment channels as rows of icon, name and checkbox and tracks which one
 * is picked. It starts with the first channel as selectedChannel. A row click marks that channel
 * alone as selected, redraws the list and stores it in selectedChannel, which getSelectedChannel
 * returns.
 */
package com.m3839.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.m3839.sdk.common.util.ResourcesUtils;

import java.util.ArrayList;

public final class PayChannelAdapter extends BaseAdapter {

    public Context context;
    public PayChannel selectedChannel;
    public ArrayList<PayChannel> channels = new ArrayList<>();

    public PayChannelAdapter(Activity act, ArrayList<PayChannel> dataList) {
        context = act;

        // References are copied into a separate list, but the PayChannel objects are shared with
        // the caller, so selected flags written later are visible to it.
        channels.addAll(dataList);
        if (channels.size() > 0) {
            // With an empty list, selectedChannel stays null.
            selectedChannel = channels.get(0);
        }
    }

    /**
     * 获取选择的渠道
     *
     * @return 所选择的渠道
     */
    public PayChannel getSelectedChannel() {
        return selectedChannel;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChannelViewHolder holder;

        // Rows are recycled: a view is inflated and its ChannelViewHolder stored as the tag only
        // when no convertView is supplied.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hykb_pay_item_channel, null);
            holder = new ChannelViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChannelViewHolder) convertView.getTag();
        }

        holder.icon.setImageResource(ResourcesUtils.getDrawableId(context, channels.get(position).iconName));
        holder.name.setText(channels.get(position).label);
        holder.checkBox.setChecked(channels.get(position).selected);
        // The checkbox ignores touches, so the row's click listener is the only way to change the
        // selection.
        holder.checkBox.setClickable(false);

        // A new listener is set on every bind, so a recycled row always acts on its current
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != channels) {
                    for (int i = 0; i < channels.size(); i++) {
                        channels.get(i).selected = position == i;
                    }
                    notifyDataSetChanged();
                }

                selectedChannel = channels.get(position);
            }
        });

        return convertView;
    }

    public final class ChannelViewHolder {

        public ImageView icon;
        public TextView name;
        public CheckBox checkBox;

        public ChannelViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.iv_pay_channel_icon);
            name = (TextView) view.findViewById(R.id.tv_pay_channel_name);
            checkBox = (CheckBox) view.findViewById(R.id.cb_pay_channel_choice);
        }
    }
}
