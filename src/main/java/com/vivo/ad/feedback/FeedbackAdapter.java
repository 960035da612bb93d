/*
 * Renders feedback choices from AdMaterialNode lists as rows of a ListView, in either a top-level
 * mode or a sub-item mode. setItems and setSubItems replace the whole list and set the mode flag,
 * and getItemViewType reads that flag first, so every row in sub-item mode is a single-line row.
 * getView picks one of three builders from the view type, and each builder either inflates a new
 * row in code and tags it with a ViewHolder, or reuses the recycled row's holder. Every builder
 * binds the node's getUrl value as the title, and the two-line and expandable rows also show
 * getContent as a subtitle.
 */
package com.vivo.ad.feedback;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.model.AdMaterialNode;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;

import java.util.ArrayList;

/**
 * Row views are built in code rather than from XML, and ListView recycling is driven by the four
 * type values below.
 */
public class FeedbackAdapter extends BaseAdapter {
    private Context context;
    /**
     * Owned list that both setters clear and refill in place, so the adapter never keeps a
     * reference to the caller's list.
     */
    private ArrayList<AdMaterialNode> items = new ArrayList<>();
    /**
     * Mode flag that only setItems (false) and setSubItems (true) change; it decides both the view
     * type and the single-line padding.
     */
    private boolean hasSubItems = false;

    public FeedbackAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getViewTypeCount() {
        // Each value returned by getItemViewType must be in 0..3, because ListView keeps one
        // recycling pool per type and sizes the pools from this count.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in a fixed order, so sub-item mode overrides everything. For example, at top
        // level a node with children gives 3 even if it has content, a node with content only
        // gives 2, and a node with neither gives 0.
        AdMaterialNode item = getItem(position);
        if (hasSubItems) {
            return 1; // 子列表类型
        } else if (item.getChildren() != null && item.getChildren().size() > 0) {
            return 3; // 展开类型
        } else if (!TextUtils.isEmpty(item.getContent())) {
            return 2; // 双行类型
        }
        return 0;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AdMaterialNode getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setItems or setSubItems
        // calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Types 0 and 1 both fall through to the single-line builder. They still keep separate
        // recycle pools, which is why that builder resets padding on every bind.
        if (getItemViewType(position) == 3) {
            view = createExpandableView(position, convertView);
        } else if (getItemViewType(position) == 2) {
            view = createTwoLineView(position, convertView);
        } else {
            view = createSingleLineView(position, convertView);
        }
        // Every builder tags its root with a ViewHolder, so this cast holds for new and recycled
        // rows. The divider state is set both ways because a recycled row may still carry the last
        // row's hidden divider; with 5 items, only position 4 hides it. INVISIBLE keeps the 0.5dp
        // of height, so row height does not jump.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public void setItems(ArrayList<AdMaterialNode> items) {
        // A null or empty list is ignored: the previous rows and the current mode stay as they
        // were, and observers are not notified.
        if (items == null || items.size() <= 0) {
            return ;
        }

        // The flag is reset before notifyDataSetChanged so the refreshed rows get their type from
        // the new mode.
        hasSubItems = false;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    /**
     * Switches to sub-item mode, in which every row becomes type 1 and is drawn single-line, even
     * if a child has its own children or content.
     */
    public void setSubItems(ArrayList<AdMaterialNode> subItems) {
        if (subItems == null || subItems.size() <= 0) {
            return ;
        }

        hasSubItems = true;
        this.items.clear();
        this.items.addAll(subItems);
        notifyDataSetChanged();
    }


    /**
     * Builds a vertical row of title plus a 0.5dp divider, with 20.33dp horizontal padding; shared
     * by types 0 and 1.
     */
    private View createSingleLineView(int position, View convertView) {
        View view = convertView;
        ViewHolder holder;

        if (view == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(DensityUtils.dip2px(context, 20.33f), 0, DensityUtils.dip2px(context, 20.33f), 0);

            TextView title = new TextView(context);
            title.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{41897,138,154,154,154,154,154,154})));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setSingleLine();
            title.setGravity(Gravity.LEFT);
            title.setEllipsize(TextUtils.TruncateAt.END);
            layout.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{34287,204,138,138,138,138,138,138})));
            // The divider is the last child, so it sits under the title's bottom padding.
            layout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 0.5f)));

            holder = new ViewHolder();
            holder.title = title;
            holder.divider = divider;

            view = layout;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        AdMaterialNode item = getItem(position);
        holder.title.setText(item.getUrl());
        // Padding is applied at bind time, not at build time, so a recycled row always matches the
        // current mode: 14.33dp above and below in sub-item mode, and 19.33dp above and 20.33dp
        // below at top level.
        if (hasSubItems) {
            holder.title.setPadding(0, DensityUtils.dip2px(context, 14.33f), 0, DensityUtils.dip2px(context, 14.33f));
        } else {
            holder.title.setPadding(0, DensityUtils.dip2px(context, 19.33f), 0, DensityUtils.dip2px(context, 20.33f));
        }
        return view;
    }


    /**
     * Builds a RelativeLayout row with the arrow icon on the right, the title at the top-left, the
     * subtitle below the title, and a divider under the icon.
     */
    private View createExpandableView(int position, View convertView) {
        View view = convertView;
        ViewHolder holder;

        if (view == null) {
            RelativeLayout layout = new RelativeLayout(context);
            layout.setPadding(DensityUtils.dip2px(context, 20.33f), 0, DensityUtils.dip2px(context, 20.33f), 0);

            ImageView rightIcon = new ImageView(context);
            // Generated ids let the LEFT_OF and BELOW rules of the other children refer to the
            // icon and the title.
            rightIcon.setId(IdUtils.generateViewId());
            rightIcon.setImageDrawable(BitmapUtils.loadDrawable(context, decrypt_string.decrypt(new int[]{29993,95,64,95,70,118,68,70,77,92,69,76,118,79,76,76,77,75,72,74,66,118,71,76,81,93,7,89,71,78})));
            RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 7.67f), DensityUtils.dip2px(context, 13.27f));
            param1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); // 在母容器中右对齐
            // RelativeLayout adds the anchor's bottom margin when placing a view BELOW it, so the
            // divider starts at 25.67 + 13.27 + 29.73 = 68.67dp from the row's top edge.
            param1.topMargin = DensityUtils.dip2px(context, 25.67f);
            param1.bottomMargin = DensityUtils.dip2px(context, 29.73f);
            param1.leftMargin = DensityUtils.dip2px(context, 20.53f);
            layout.addView(rightIcon, param1);


            TextView title = new TextView(context);
            title.setId(IdUtils.generateViewId());
            title.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{28510,125,109,109,109,109,109,109})));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            title.setPadding(0, DensityUtils.dip2px(context, 14), 0, 0);
            RelativeLayout.LayoutParams param0 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param0.addRule(RelativeLayout.ALIGN_PARENT_LEFT); // 在母容器中左对齐
            param0.addRule(RelativeLayout.ALIGN_PARENT_TOP); // 在母容器顶部
            // LEFT_OF stops a long title at the icon's 20.53dp left margin, where it ellipsizes,
            // instead of running under the icon.
            param0.addRule(RelativeLayout.LEFT_OF, rightIcon.getId());
            layout.addView(title, param0);

            TextView subtitle = new TextView(context);
            subtitle.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{14126,13,23,23,23,23,23,23})));
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitle.setSingleLine();
            subtitle.setEllipsize(TextUtils.TruncateAt.END);
            subtitle.setPadding(0, DensityUtils.dip2px(context, 2.33f), 0, DensityUtils.dip2px(context, 14.67f));
            RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param2.addRule(RelativeLayout.ALIGN_PARENT_LEFT); // 在母容器中左对齐
            param2.addRule(RelativeLayout.LEFT_OF, rightIcon.getId());
            param2.addRule(RelativeLayout.BELOW, title.getId());
            layout.addView(subtitle, param2);

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{6164,55,113,113,113,113,113,113})));
            RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 0.5f));
            // The divider is anchored to the icon, not the subtitle, so the row height comes from
            // the icon's margins whenever the two text lines are shorter.
            param3.addRule(RelativeLayout.BELOW, rightIcon.getId());
            layout.addView(divider, param3);


            holder = new ViewHolder();
            holder.title = title;
            holder.subtitle = subtitle;
            holder.divider = divider;

            view = layout;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        AdMaterialNode item = getItem(position);
        holder.title.setText(item.getUrl());
        // Content is bound even if it is empty; the subtitle view stays in the layout either way.
        holder.subtitle.setText(item.getContent());
        return view;
    }

    /**
     * Builds a vertical row of title, subtitle and divider for top-level nodes that have content
     * but no children.
     */
    private View createTwoLineView(int position, View convertView) {
        View view = convertView;
        ViewHolder holder;

        if (view == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(DensityUtils.dip2px(context, 20.33f), 0, DensityUtils.dip2px(context, 20.33f), 0);

            TextView title = new TextView(context);
            title.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{5101,206,222,222,222,222,222,222})));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            title.setPadding(0, DensityUtils.dip2px(context, 10.33f), 0, 0);
            layout.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView subtitle = new TextView(context);
            subtitle.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{45759,156,134,134,134,134,134,134})));
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitle.setSingleLine();
            subtitle.setEllipsize(TextUtils.TruncateAt.END);
            // Subtitle padding (2.33dp above, 9.33dp below) together with the title's 10.33dp top
            // padding sets the row's vertical spacing, since the layout itself has no vertical
            // padding.
            subtitle.setPadding(0, DensityUtils.dip2px(context, 2.33f), 0, DensityUtils.dip2px(context, 9.33f));
            layout.addView(subtitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{31624,171,237,237,237,237,237,237})));
            layout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 0.5f)));

            holder = new ViewHolder();
            holder.title = title;
            holder.subtitle = subtitle;
            holder.divider = divider;

            view = layout;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        AdMaterialNode item = getItem(position);
        holder.title.setText(item.getUrl());
        holder.subtitle.setText(item.getContent());
        return view;
    }

    /**
     * Holds the views of one row; subtitle stays null in single-line rows, and only the two-line
     * and expandable builders read it.
     */
    static class ViewHolder {
        TextView title;
        TextView subtitle;
        ImageView divider;
    }

}
