package com.fenvedor.app.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;
import com.fenvedor.app.http.response.AppInfoBean;

import app.adapter.GarbageExpandableAdapter;
import app.util.AppInfoUtils;
import app.util.Logger;
import app.util.StorageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressLint("UseCompatLoadingForDrawables")
public final class GarbageCleanActivity extends MyActivity  {
    public ExpandableListView mExpandableListView;
    public Button mbtStartClean;

    public List<String> mGroupList;
    public List<List<AppInfoBean>> mItemList;

    private void expandAllGroups() {
        for (int i = 0, groupCount = mExpandableListView.getCount(); i < groupCount; i++) {
            mExpandableListView.expandGroup(i);
        }
    }

    public List<AppInfoBean> adGarbageList;
    public List<AppInfoBean> uninstallResidueList;
    public List<AppInfoBean> cacheGarbageList;
    public List<AppInfoBean> systemGarbageList;
    public List<AppInfoBean> apkPackageList;

    private void loadGarbageData() {
        //获取已安装应用程序列表
        List<AppInfoBean> appList = AppInfoUtils.getAppList(this);
        if (appList.size() == 0) {
            finish();
            return;
        }
        // 分区名称列表
        mGroupList = new CopyOnWriteArrayList<>();
        mGroupList.add("广告垃圾");
        mGroupList.add("卸载残留");
        mGroupList.add("缓存垃圾");
        mGroupList.add("系统垃圾");
        mGroupList.add("应用安装包");
        //分区垃圾列表
        mItemList = new CopyOnWriteArrayList<>();
        //各分区垃圾列表
        adGarbageList = new CopyOnWriteArrayList<>();
        uninstallResidueList = new CopyOnWriteArrayList<>();
        cacheGarbageList = new CopyOnWriteArrayList<>();
        apkPackageList = new CopyOnWriteArrayList<>();
        systemGarbageList = new CopyOnWriteArrayList<>();

        AppInfoBean appInfoBean = new AppInfoBean();
        appInfoBean.setAppIcon(getResources().getDrawable(R.mipmap.ic_ad_garbage));
        appInfoBean.setAppName("其他广告垃圾");
        appInfoBean.setCacheSize("2MB");
        adGarbageList.add(appInfoBean);

        AppInfoBean appInfoBean1 = new AppInfoBean();
        Drawable icon = getResources().getDrawable(R.mipmap.ic_uninstall_cache);
        appInfoBean1.setAppIcon(icon);
        appInfoBean1.setAppName("应用配置");
        appInfoBean1.setCacheSize("124KB");

        AppInfoBean appInfoBean2 = new AppInfoBean();
        appInfoBean2.setAppIcon(icon);
        appInfoBean2.setAppName("残留文件");
        appInfoBean2.setCacheSize("8MB");

        uninstallResidueList.add(appInfoBean1);
        uninstallResidueList.add(appInfoBean2);

        //选取缓存垃圾数据
        pickRandomItems(cacheGarbageList, appList);
        //扫描获取SD卡中apk包
        if (!scanApkFiles(apkPackageList)) {
            mGroupList.remove(mGroupList.size() - 1);
        }
        Logger.logError("Garbage: %s" + mGroupList.size());
        //选取系统垃圾数据
        pickRandomItems(systemGarbageList, appList);
        //添加各类垃圾到列表容器
        mItemList.add(adGarbageList);
        mItemList.add(uninstallResidueList);
        mItemList.add(cacheGarbageList);
        mItemList.add(systemGarbageList);
        mItemList.add(apkPackageList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.garbage_clean_activity;
    }

    @Override
    public void initView() {
        mExpandableListView = findViewById(R.id.expand_lv_garbage);
        mbtStartClean = findViewById(R.id.bt_start_clean);
    }

    @Override
    public void initData() {
        loadGarbageData();
        if (isFinishing()) {
            return;
        }

        GarbageExpandableAdapter expandableAdapter = new GarbageExpandableAdapter(this, mGroupList, mItemList);
        mExpandableListView.setAdapter(expandableAdapter);
        expandAllGroups();
        mExpandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            //发生点击事件后的相关处理
            AppInfoBean appInfoBean = mItemList.get(groupPosition).get(childPosition);
            appInfoBean.setIsSelect(!appInfoBean.isSelect());
            expandableAdapter.notifyDataSetChanged();
            return true;
        });
    }

    /**
     * 扫描SD卡获取APK文件信息
     *
     * @param list apk文件信息容器
     * @return true:有  false:无
     */
    public boolean scanApkFiles(List<AppInfoBean> list) {
        list.clear();
        if (!StorageInfo.isExternalStorageMounted()) {
            return false;
        }
        File externalStorageDir = StorageInfo.getExternalStorageDir();
        if (externalStorageDir == null) {
            return false;
        }
        File[] externalStorageDirListFiles = externalStorageDir.listFiles();
        if (externalStorageDirListFiles == null) {
            return false;
        }
        for (File file : externalStorageDirListFiles) {
            collectApkFiles(file, list);
        }
        return list.size() > 0;
    }

    /**
     * 获取文件信息
     *
     * @param file sd卡第一层扫描所有文件
     * @param list apk文件信息容器
     */
    private void collectApkFiles(File file, List<AppInfoBean> list) {
        if (file.isFile()) {
            String fileName = file.getName();
            Logger.logError("Garbage: getSdApkFile fileName:  %s" + fileName);
            if (fileName.endsWith(".apk")) {
                AppInfoBean appInfoBean = new AppInfoBean();
                appInfoBean.setAppIcon(getDrawable(R.mipmap.ic_garbage_android));
                appInfoBean.setAppName(fileName);
                appInfoBean.setCacheSize(StorageInfo.getFileSizeText(this, file));
                list.add(appInfoBean);
            }
        } else if (file.isDirectory() && (file.getAbsolutePath() + File.separator).equals(StorageInfo.getDownloadCacheDirPath())) {
            File[] downloadCacheFiles = file.listFiles();
            if (downloadCacheFiles != null) {
                for (File downloadCacheFile : downloadCacheFiles) {
                    collectApkFiles(downloadCacheFile, list);
                }
            }
        }
    }

    /**
     * 随机获取应用程序垃圾缓存数据
     *
     * @param targetList 缓存垃圾容器
     * @param sourceList 应用数据源
     */
    private void pickRandomItems(List<AppInfoBean> targetList, List<AppInfoBean> sourceList) {
        int length = sourceList.size();
        int difference;
        if (length <= 2) { // 返回1
            difference = 1;
        } else {
            if (length <= 5) { // 返回1
                difference = 1;
            } else {
                if (length <= 10) { // 返回2
                    difference = 2;
                } else {
                    if (length <= 20) { // 返回3
                        difference = 3;
                    } else {
                        if (length <= 30) { // 返回4
                            difference = 4;
                        } else {
                            if (length <= 40) { // 返回5
                                difference = 5;
                            } else { // 返回1
                                difference = 1;
                            }
                        }
                    }
                }
            }
        }

        int quantity = new Random().nextInt(difference) + 1;
        List<Integer> listIndex = new ArrayList<>(quantity);
        for (int i = 0; i < quantity; i++) {
            addRandomItem(targetList, length, sourceList, listIndex);
        }
        listIndex.clear();
    }

    public void addRandomItem(List<AppInfoBean> targetList, int length, List<AppInfoBean> sourceList, List<Integer> listIndex) {
        int index = new Random().nextInt(length);
        if (!listIndex.contains(index)) {
            AppInfoBean appInfoBean = sourceList.get(index);
            if (appInfoBean != null) {
                appInfoBean.setCacheSize("220MB");
                appInfoBean.setTag(String.valueOf(index).hashCode() + "");
                targetList.add(appInfoBean);
            }
            listIndex.add(index);
        } else
            addRandomItem(targetList, length, sourceList, listIndex);
    }
}
