/*
 * Lets a debug user edit the URL groups kept by UrlConfigStore, reset them to their defaults, or
 * end the app's process. onCreate inflates the page, and initViews wires four buttons to onClick
 * and hands the store's current group list to a UrlReplaceAdapter. Each dialog confirmation
 * changes a list, passes it to setUrlGroups and calls notifyDataSetChanged, so the expandable list
 * redraws from the adapter's list. The adapter gets its context, inflater and groups before
 * setAdapter, because it needs them as soon as the list draws.
 */
package com.baidu.baidumaps.debug.urlreplace;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.baidu.baidumaps.debug.R;
import com.baidu.platform.comapi.url.UrlConfigStore;
import com.baidu.platform.comapi.url.UrlGroup;
import com.baidu.platform.comapi.url.UrlRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug screen for the URL groups held by UrlConfigStore. Every edit made here is written back
 * with setUrlGroups, so the manager always holds the list on screen.
 */
public class UrlReplaceActivity extends Activity implements View.OnClickListener {
    private ExpandableListView expandableList;
    private Button addButton, syncButton, backButton, shutdownButton;
    private UrlReplaceAdapter adapter;
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.url_replace_page);
        initViews();
    }

    /**
     * Looks up the four buttons and registers this activity as their only listener, so every click
     * goes through onClick, which branches on the view id.
     */
    private void initViews() {
        expandableList =
                (ExpandableListView) findViewById(R.id.expandableListView);
        addButton = (Button) findViewById(R.id.url_group_add);
        syncButton = (Button) findViewById(R.id.url_group_sync);
        backButton = (Button) findViewById(R.id.url_title_left_back);
        shutdownButton = (Button) findViewById(R.id.url_shutdown);
        addButton.setOnClickListener(this);
        syncButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        shutdownButton.setOnClickListener(this);


        inflater = LayoutInflater.from(this);
        List<UrlGroup> data = UrlConfigStore.getInstance().getUrlGroups();
        // Context and inflater are set before setAdapter because the adapter uses them to build
        // rows and its add-URL dialogs. setGroups copies the store's list into the adapter's own
        // list instead of keeping the reference.
        adapter = new UrlReplaceAdapter();
        adapter.setContext(this);
        adapter.setInflater(inflater);
        adapter.setGroups(data);
        expandableList.setAdapter(adapter);

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.url_group_add) {
            // This is the adapter's own list, not a copy. Adding to it on confirm changes what the
            // adapter shows, and the same list is then sent to the store.
            final List<UrlGroup> data = adapter.getGroups();


            View inputview = inflater.inflate(R.layout.url_add_group, null);
            final EditText descriptionEt = (EditText) inputview.findViewById(R.id.descriptionEt);
            final EditText functionPointEt = (EditText) inputview.findViewById(R.id.functionPointEt);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("新增项")
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setView(inputview)
                    .setNegativeButton("取消", null);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                    // The EditTexts are read only when the positive button is pressed, so the text
                    // present at that moment is used.
                    UrlGroup newModel = createUrlModel(descriptionEt, functionPointEt);
                    data.add(newModel);
                    UrlConfigStore.getInstance().setUrlGroups(data);
                    adapter.notifyDataSetChanged();
                }
            });
            builder.show();

        } else if (v.getId() == R.id.url_group_sync) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("是否重置").setIcon(android.R.drawable.ic_dialog_info).setMessage("确定要重置吗？").setNegativeButton("取消", null);

            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    //重置数据
                    List<UrlGroup> data = UrlConfigStore.getInstance().loadDefaultConfig();
                    // The adapter copies the defaults into its own list, and the loaded list
                    // itself is handed to the store. Both then hold equal contents, though not
                    // necessarily the same list object.
                    adapter.setGroups(data);
                    UrlConfigStore.getInstance().setUrlGroups(data);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(UrlReplaceActivity.this, "重置成功", Toast.LENGTH_SHORT).show();
                }
            });
            builder.show();
        } else if (v.getId() == R.id.url_title_left_back) {
            finish();
        } else if (v.getId() == R.id.url_shutdown) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("是否关闭").setIcon(android.R.drawable.stat_sys_warning).setMessage("确定要关闭百度地图吗？").setNegativeButton("取消", null);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    // Asks the system to kill this package's background processes, then ends the
                    // current process with killProcess. The activity is not finished and no state
                    // is saved first.
                    ActivityManager activityMgr= (ActivityManager) UrlReplaceActivity.this.getApplicationContext().getSystemService(ACTIVITY_SERVICE);
                    activityMgr.killBackgroundProcesses(UrlReplaceActivity.this.getPackageName());
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
            builder.show();
        }

    }

    /**
     * Builds a group from the dialog fields and uses placeholder texts when a field is empty: a
     * blank description gives "new Description". The group starts with one record whose url is
     * "default" and whose selected is true. As a result getGroupView shows "default" as its value
     * and that one radio button is checked.
     */
    private UrlGroup createUrlModel(EditText description, EditText functionPoint) {
        UrlGroup urlModel = new UrlGroup();

        urlModel.description = TextUtils.isEmpty(description.getText()) ? "new Description" : description.getText().toString();
        urlModel.functionPoint = TextUtils.isEmpty(functionPoint.getText()) ? "new FunctionPoint" : functionPoint.getText().toString();

        List<UrlRecord> urls = new ArrayList<UrlRecord>();
        UrlRecord node = new UrlRecord();
        node.url = "default";
        node.selected = true;

        urls.add(node);
        urlModel.setUrls(urls);
        return urlModel;
    }
}
