/*
 * Adapts the shared list of UrlGroup objects to an ExpandableListView and turns user actions into
 * edits of that list. setGroups copies the caller's groups into the adapter's list, and getGroups
 * hands that same list back so the activity can append to it. Each group row shows a description,
 * an add button that opens a dialog to append a UrlRecord, and the selected url. Child rows are
 * radio buttons, and checking one calls setSelectedChild. After each edit the adapter passes its
 * list to UrlConfigStore.setUrlGroups and calls notifyDataSetChanged, which rebuilds the rows.
 * setInflater and setContext must come before the first draw or dialog.
 */
package com.baidu.baidumaps.debug.urlreplace;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.baidumaps.debug.R;
import com.baidu.platform.comapi.url.UrlConfigStore;
import com.baidu.platform.comapi.url.UrlGroup;
import com.baidu.platform.comapi.url.UrlRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-level list. Each group is a UrlGroup and its children are that group's UrlRecord entries,
 * shown as radio buttons. Selection is kept to one node per group.
 */
public class UrlReplaceAdapter extends BaseExpandableListAdapter {


    private List<UrlGroup> groups = new ArrayList<UrlGroup>();
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    private LayoutInflater inflater;

    public void setInflater(LayoutInflater layoutInflater) {
        this.inflater = layoutInflater;
    }

    /**
     * Clears and refills the existing list instead of replacing the field, so a reference obtained
     * from getGroups keeps seeing the current groups after a reset.
     */
    public void setGroups(List<UrlGroup> data) {
        this.groups.clear();
        this.groups.addAll(data);
    }

    public List<UrlGroup> getGroups() {
        return groups;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildNode(groupPosition, childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupModel(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Relies on each group's getUrls list being non-null. An out-of-range position throws from
        // List.get.
        return getGroupModel(groupPosition).getUrls().size();
    }

    public UrlGroup getGroupModel(int groupPosition) {
        return groups.get(groupPosition);
    }

    public UrlRecord getChildNode(int groupPosition, int childPosition) {
        return getGroupModel(groupPosition).getUrls().get(childPosition);
    }

    /**
     * Ids are positions, so an id names a row slot, not a particular group or record.
     */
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
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        GroupViewHolder urGrouplItem = new GroupViewHolder();
        // A new row is inflated on every call and the passed view is not reused, so each row's
        // listeners capture the groupPosition that row was built for.
        view = inflater.inflate(R.layout.url_group_view, null);

        urGrouplItem.descriptionView = (TextView) view.findViewById(R.id.descriptionTextView);
        urGrouplItem.addButton = (Button) view.findViewById(R.id.addButton);
        urGrouplItem.selectedValueView = (TextView) view.findViewById(R.id.selectedValueTextView);

        urGrouplItem.descriptionView.setText(getGroupModel(groupPosition).description);
        urGrouplItem.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final View inputview = inflater.inflate(R.layout.url_add_child, null);
                final EditText newUrlEt = (EditText) inputview.findViewById(R.id.newUrlEt);
                TextView descriptionTv = (TextView) inputview.findViewById(R.id.descriptionTv);
                TextView functionpointTv = (TextView) inputview.findViewById(R.id.functionPointTv);
                // The group is fetched when the add button is pressed. The dialog and the later
                // append therefore use whichever group is at this position at that moment.
                final UrlGroup model = getGroupModel(groupPosition);
                descriptionTv.setText(model.description);
                functionpointTv.setText(model.functionPoint);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("新增URL")
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setView(inputview)
                        .setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        // The new record is appended to the end of the group's url list as
                        // unselected, so the group's current choice stays.
                        UrlRecord newUrl = createChildNode(newUrlEt);
                        List<UrlRecord> childNodes = model.getUrls();
                        childNodes.add(newUrl);

                        UrlConfigStore.getInstance().setUrlGroups(groups);
                        notifyDataSetChanged();
                    }
                });
                builder.show();
            }
        });

        // Shows the url of the first selected record. If no record is selected, or the group has
        // no records, the text is "default". For example, records [a false, b true] show "b".
        String selectedValue = "default";
        UrlGroup model = getGroupModel(groupPosition);
        for (UrlRecord record : model.getUrls()) {
            if (record.selected) {
                selectedValue = record.url;
                break;
            }
        }
        urGrouplItem.selectedValueView.setText(selectedValue);
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ChildViewHolder childItem = new ChildViewHolder();
        view = inflater.inflate(R.layout.url_child_view, null);

        childItem.radioButton = (RadioButton) view.findViewById(R.id.radio_btn);
        // The checked state is applied before the listener is attached, so setting it here does
        // not fire the listener or write to the store.
        childItem.radioButton.setChecked(getChildNode(groupPosition, childPosition).selected);
        childItem.radioButton.setText(getChildNode(groupPosition, childPosition).url);
        childItem.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only checking has an effect. The radio button that loses its check arrives here
                // with false and is ignored, because setSelectedChild has already cleared it in
                // the model and the redraw shows that.
                if (isChecked) {
                    setSelectedChild(groupPosition, childPosition);
                    UrlConfigStore.getInstance().setUrlGroups(groups);
                    notifyDataSetChanged();
                }
            }
        });

        return view;
    }

    /**
     * Returning false leaves child taps to the radio button itself rather than to the list's
     * child-click handling.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }


    /**
     * Clears every record in the group and then marks one, so afterwards exactly that record is
     * selected. For example, with [x true, y false, z false], choosing position 2 leaves only z
     * true.
     */
    private void setSelectedChild(int groupPosition, int childPosition) {
        UrlGroup modle = getGroupModel(groupPosition);
        List<UrlRecord> nodeListdata = modle.getUrls();

        for (UrlRecord data : nodeListdata) {
            data.selected = false;
        }

        UrlRecord selectedData = getChildNode(groupPosition, childPosition);
        selectedData.selected = true;
    }

    public final class GroupViewHolder {
        public TextView descriptionView;
        public TextView functionPointView;
        public Button addButton;
        public TextView selectedValueView;
    }

    public final class ChildViewHolder {
        public RadioButton radioButton;
    }

    /**
     * An empty input yields the placeholder url "new Url".
     */
    private UrlRecord createChildNode(EditText newUrlTv) {
        UrlRecord urlNode = new UrlRecord();
        urlNode.url = TextUtils.isEmpty(newUrlTv.getText()) ? "new Url" : newUrlTv.getText().toString();
        urlNode.selected = false;

        return urlNode;
    }
}
