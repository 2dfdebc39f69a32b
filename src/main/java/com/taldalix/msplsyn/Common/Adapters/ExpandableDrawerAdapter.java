/*
 * Feeds a two-level navigation drawer to an ExpandableListView: group titles come from an ordered
 * list, and each title is the key for its list of child titles in a map. Group rows show the
 * title, an up or down arrow for the expanded state, and an icon picked by group position, so the
 * order of the main list decides which icon each title gets. Child rows are not selectable through
 * the list. Instead, a click listener on each child's text reports the group position, child
 * position and child title to the ClickListenerExpandableListView passed to the constructor.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.taldalix.msplsyn.Common.recyclerview.ClickListenerExpandableListView;
import com.taldalix.msplsyn.R;

import java.util.HashMap;
import java.util.List;

public class ExpandableDrawerAdapter extends BaseExpandableListAdapter {

    public ClickListenerExpandableListView mClickListenerExpandableListView;

    private final List<String> mExpandableMainList;
    /**
     * Every entry of the main list needs a key here: getChildrenCount and getChild call size() or
     * get() on the lookup result, so a missing title throws a NullPointerException.
     */
    private final HashMap<String, List<String>> mExpandableSubListMap;
    private final Context mContext;

    public ExpandableDrawerAdapter(List<String> mExpandableMainList, HashMap<String, List<String>> mExpandableSubListMap, Context mContext, ClickListenerExpandableListView clickListenerExpandableListView) {
        this.mExpandableMainList = mExpandableMainList;
        this.mExpandableSubListMap = mExpandableSubListMap;
        this.mContext = mContext;
        mClickListenerExpandableListView = clickListenerExpandableListView;
    }

    @Override
    public int getGroupCount() {
        return mExpandableMainList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mExpandableSubListMap.get(mExpandableMainList.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mExpandableMainList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mExpandableSubListMap.get(mExpandableMainList.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions and hasStableIds returns false, so ids carry no identity across
        // data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String groupName = (String) getGroup(groupPosition);

        // A recycled row is reused as is, so each view it holds must be set again below, except
        // where a branch leaves it untouched.
        if(convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.expandable_list_view_main_list_resource, null);
        }

        ConstraintLayout constraintLayout1 = convertView.findViewById(R.id.group_constraint_layout_id);
        TextView groupNameTextView = convertView.findViewById(R.id.group_name_id);
        ImageView groupImageView = convertView.findViewById(R.id.group_imageView);
        ImageView groupDrawerImageView = convertView.findViewById(R.id.group_drawer_image_view);

        groupNameTextView.setText(groupName);

        if (isExpanded) {
            groupImageView.setImageResource(R.drawable.ic_arrow_up);
        } else {
            groupImageView.setImageResource(R.drawable.ic_arrow_down);
        }
        // Icons are tied to positions 0 to 8; a group at any other position gets no icon set here,
        // and a reused view keeps the one it showed before.
        if(groupPosition==0){
            groupDrawerImageView.setImageResource(R.drawable.client_icon_black);
        }
        if(groupPosition==1){
            groupDrawerImageView.setImageResource(R.drawable.ic_thumb_up_black_24dp);
        }
        if (groupPosition==2){
            groupDrawerImageView.setImageResource(R.drawable.ic_pending_black_24dp);
        }
        if (groupPosition==3){
            groupDrawerImageView.setImageResource(R.drawable.phonelog_vector_icon);
        }
        if(groupPosition==4){
            groupDrawerImageView.setImageResource(R.drawable.report_black_icon);
        }
        if(groupPosition==5){
            groupDrawerImageView.setImageResource(R.drawable.ic_visit_plan);
        }
        if(groupPosition==6){
            groupDrawerImageView.setImageResource(R.drawable.services_black_icon);
        }
        if (groupPosition==7){
            groupDrawerImageView.setImageResource(R.drawable.ic_stock_white);
            // Only position 7 makes the group's constraint layout visible; no branch here sets it
            // to another visibility.
            constraintLayout1.setVisibility(View.VISIBLE);
        }

        if(groupPosition==8){
            groupDrawerImageView.setImageResource(R.drawable.settings_icon_black);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final String childName = (String) getChild(groupPosition, childPosition);

        if(convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.expandable_list_view_sub_list_resource, null);
        }

        TextView childNameTextView = convertView.findViewById(R.id.child_name_id);
        childNameTextView.setText(childName);

        // A new listener is attached on every bind so that it captures this row's current
        // positions and title, which matters because views are reused across rows.
        childNameTextView.setOnClickListener(view -> {
            mClickListenerExpandableListView.onClick(view, groupPosition, childPosition, childName);
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false keeps the list from treating children as selectable, which leaves the
        // text view listener above as the path for child taps.
        return false;
    }
}
