/*
 * Shows where offline map data is stored, through a data-bound StoragePathModel, and offers a list
 * of storages from StorageManager that opens and closes in place. onCreate makes the model,
 * onCreateView binds the model and click handler to the layout and wires the list, and onResume
 * refreshes the model. Picking a row asks StorageManager to switch storage and refreshes the model
 * only when that succeeds. The list is rebuilt after every pick and each time it opens, so it
 * follows StorageManager's current state.
 */
package com.baidu.baiduauto.ugc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.BaiduMap.R;
import com.baidu.BaiduMap.databinding.AutoOfflinePageBinding;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.baiduauto.ugc.model.UgcInfo;
import com.baidu.baiduauto.ugc.storage.StorageAdapter;
import com.baidu.baidumaps.base.localmap.storage.StorageManager;
import com.baidu.baidumaps.base.localmap.storage.f.StorageList;
import com.baidu.mapframework.common.util.StorageInformation;

import java.util.ArrayList;
import java.util.List;

/**
 * Offline map page of the user centre: shows where offline map data is stored and lets the user
 * pick another storage from StorageManager's list.
 */
public class AutoOfflinePage extends BaseMiddlePage {

    private StoragePathModel model;
    private AutoOfflinePageBinding binding;
    private ListView storageList;
    private StorageAdapter adapter;

    /**
     * Bound as the layout's click handler, so its methods run only after onCreateView has set
     * storageList.
     */
    public class Handler2 {
        public void onBackClick(View view) {
            goBack();
        }

        /**
         * Opens the storage list, or closes it when it is already open.
         */
        public void onChangePathClick(View view) {
            if (storageList.getVisibility() == View.VISIBLE) {
                storageList.setVisibility(View.GONE);
            } else {
                // Rebuilding before showing means the rows and the marked storage are read from
                // StorageManager when the list opens, not when the view was made.
                refreshStorageList();
                storageList.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = new StoragePathModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AutoOfflinePageBinding.inflate(inflater, container, false);
        binding.setModel(model);
        binding.setHandler(new Handler2());
        model.bindViews(binding.tvStoragePath, binding.btnChangePath);
        storageList = (ListView) binding.getRoot().findViewById(R.id.lv_storage);
        adapter = new StorageAdapter(getActivity());
        storageList.setAdapter(adapter);
        storageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is passed as the storage index; this matches because
                // refreshStorageList adds one row per getModels entry in the same order.
                if (StorageManager.getInstance().selectStorage(position)) {
                    model.refresh();
                }
                // Rebuilt even when selectStorage returns false, so the mark always shows
                // StorageManager's current index.
                refreshStorageList();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume, so a storage change made while the page was hidden is shown.
        model.refresh();
    }

    /**
     * One row per storage StorageManager knows, in its order; the current one is marked.
     */
    private void refreshStorageList() {
        StorageManager manager = StorageManager.getInstance();
        List<UgcInfo> rows = new ArrayList<>();
        // Counts rows in getModels order. For example, with three storages and getCurrentIndex 1,
        // only the second row gets published true. With no storages the adapter gets an empty
        // list.
        int index = 0;
        for (StorageList storage : manager.getModels()) {
            StorageInformation information = storage.getStorageInformation();
            UgcInfo row = new UgcInfo();
            row.title = information.getLabel();
            row.summary = information.getRootPath();
            row.published = index == manager.getCurrentIndex();
            rows.add(row);
            index++;
        }
        adapter.setBeans(rows);
    }
}
