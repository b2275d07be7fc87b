/*
 * Backs a two-level list. groupTitles fixes the order of the groups, and each title is the key in
 * alertsByGroup for that group's list of child maps. Group rows use the platform's simple
 * expandable item. Each child row shows the title, the description and an icon chosen from
 * Permission and Type. getAlertAt converts a child map into an AlertChild for the caller.
 */
package alertgroups;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerel.eassimulator.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the alert groups (presets and custom alerts) of ChooseEASAlertToScheduleActivity. Each
 * child is a Map read by the keys "Type", "Permission", "FileName", "Title" and "Description".
 */
public class AlertExpandableAdapter extends BaseExpandableListAdapter {
	private final LayoutInflater inflater;
	/**
	 * The order of this list is the display order. Every entry must be a key of alertsByGroup
	 * whose value is a List, or getChildrenCount and getChild throw NullPointerException.
	 */
	private final List groupTitles;
	private final HashMap alertsByGroup;

	public AlertExpandableAdapter(Context context, List groupTitles, HashMap alertsByGroup, DisplayMetrics metrics) {
		this.inflater = LayoutInflater.from(context);
		this.groupTitles = groupTitles;
		this.alertsByGroup = alertsByGroup;
	}

	/**
	 * Returns the alert at that position, or null for a preset whose "Permission" is "NO" (not
	 * allowed in this edition).
	 */
	public AlertChild getAlertAt(int groupPosition, int childPosition) {
		// isChildSelectable lets a locked preset be tapped, so a caller of this method must handle
		// the null result.
		Map item = (Map) getChild(groupPosition, childPosition);
		if ("NO".equals(item.get("Permission")))
			return null;
		// FileName becomes AlertChild.name. A Type equal to "Default" marks a preset; any other
		// Type, or a missing one, marks a custom alert.
		return new AlertChild((String) item.get("FileName"), (String) item.get("Title"), "Default".equals(item.get("Type")));
	}

	@Override
	public int getGroupCount() {
		return groupTitles.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each call looks up the group's list again, so changes to alertsByGroup appear after
		// notifyDataSetChanged.
		return ((List) alertsByGroup.get(groupTitles.get(groupPosition))).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupTitles.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((List) alertsByGroup.get(groupTitles.get(groupPosition))).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups; for example, the first child of every group has id 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
		// A recycled row is reused as-is, and only its text is replaced.
		if (view == null)
			view = inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		((TextView) view.findViewById(android.R.id.text1)).setText((String) getGroup(groupPosition));
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
		if (view == null)
			view = inflater.inflate(R.layout.alert_group_child, parent, false);
		Map item = (Map) getChild(groupPosition, childPosition);
		((TextView) view.findViewById(R.id.alertChildTitle)).setText((String) item.get("Title"));
		((TextView) view.findViewById(R.id.alertChildDescription)).setText((String) item.get("Description"));

		// Permission is checked first, so a locked preset shows the no-permission icon rather than
		// the preset icon. Any child that is neither locked nor of Type "Default" keeps the custom
		// icon.
		int icon = R.drawable.ic_custom_alert;
		if ("NO".equals(item.get("Permission")))
			icon = R.drawable.ic_no_permission;
		else if ("Default".equals(item.get("Type")))
			icon = R.drawable.ic_default_alert;
		((ImageView) view.findViewById(R.id.alertChildIcon)).setImageResource(icon);
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
