package com.vivo.ad.permission;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vivo.ad.model.Permission;

import java.util.List;

/**
 * The privacy dialog's list of the app's permissions: one PermissionView row each, reused as the
 * list scrolls.
 */
public class AppListAdapter extends BaseAdapter {

    private final List<Permission> permissions;
    private final Context context;

    public AppListAdapter(List<Permission> permissions, Context context) {
        this.permissions = permissions;
        this.context = context;
    }

    @Override
    public int getCount() {
        return permissions == null ? 0 : permissions.size();
    }

    @Override
    public Permission getItem(int position) {
        return permissions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PermissionView row = convertView == null ? null : (PermissionView) convertView.getTag();
        if (row == null) {
            row = new PermissionView(context);
            row.getView().setTag(row);
        }
        row.setData(getItem(position));
        return row.getView();
    }
}
