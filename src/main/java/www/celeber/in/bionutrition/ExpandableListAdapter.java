/*
 * Feeds the navigation drawer's expandable list from a title list and a map from each title to its
 * children. Group and child lookups both take the title by position first and then consult the
 * map, and every row, group or child, is the same drawer_item TextView with its text set.
 */
package www.celeber.in.bionutrition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * The drawer's rows: one title row a group, children as plain rows. The constants are the group
 * positions of the entries in ExpandableListDataPump's order.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * These numbers must equal the key positions in ExpandableListDataPump, e.g. About is the
     * seventh key, position 6. The drawer tests tap entries by these constants.
     */
    public static final int Registration = 0;
    public static final int News = 1;
    public static final int Agenda = 2;
    public static final int Speakers = 3;
    public static final int Sponsors = 4;
    public static final int Networking = 5;
    public static final int About = 6;

    private Context context;
    private List<String> expandableListTitle;
    private HashMap<String, List<String>> expandableListDetail;

    public ExpandableListAdapter(Context context, List<String> expandableListTitle,
                                 HashMap<String, List<String>> expandableListDetail) {
        this.context = context;
        this.expandableListTitle = expandableListTitle;
        this.expandableListDetail = expandableListDetail;
    }

    @Override
    public int getGroupCount() {
        return expandableListTitle.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every title must be a key of the map, or get returns null and size() throws. A title
        // with an empty list gives 0.
        return expandableListDetail.get(expandableListTitle.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return expandableListTitle.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they change whenever the lists change.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return row(getGroup(groupPosition), convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return row(getChild(groupPosition, childPosition), convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private View row(Object title, View convertView, ViewGroup parent) {
        // Groups and children share one layout, so a recycled view of either kind can be reused
        // for the other. drawer_item's root must be a TextView for this cast.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.drawer_item, parent, false));
        row.setText(title.toString());
        return row;
    }
}
