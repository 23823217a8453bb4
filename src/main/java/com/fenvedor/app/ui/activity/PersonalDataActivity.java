package com.fenvedor.app.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;
import com.fenvedor.widget.layout.SettingBar;

import base.core.app.annotation.TrackClick;
import com.fenvedor.app.helper.image.ImageLoader;
import com.project.app.ui.dialog.AddressDialog;
import com.fenvedor.app.ui.dialog.ResultPresenter;
import app.ui.listener.PersonalDataFormListener;
import app.ui.listener.PersonalDataImageListener;
import app.ui.listener.PersonalDataPickerListener;
import base.CommonDialog;

import java.util.List;

public final class PersonalDataActivity
        extends MyActivity {
    public ViewGroup avatarContainer;
    public ImageView avatarView;
    public SettingBar idBar;
    public SettingBar nameBar;
    public SettingBar addressBar;
    public String avatarPath;
    public String provinceName = "广东省";
    public String cityName = "广州市";
    public String districtName = "天河区";

    public static String getAvatarPath(PersonalDataActivity activity) {
        return activity.avatarPath;
    }

    public static ImageView getAvatarView(PersonalDataActivity activity) {
        return activity.avatarView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_data_activity;
    }

    @Override
    public void initView() {
        this.avatarContainer = findViewById(R.id.fl_person_data_avatar);
        this.avatarView = findViewById(R.id.iv_person_data_avatar);
        this.idBar = findViewById(R.id.sb_person_data_id);
        this.nameBar = findViewById(R.id.sb_person_data_name);
        this.addressBar = findViewById(R.id.sb_person_data_address);
        setOnClickListener(new View[]{this.avatarContainer, this.avatarView, this.nameBar, this.addressBar});
    }

    @Override
    @TrackClick
    public void onClick(View view) {
        if (view == this.avatarContainer) {
            ImageSelectActivity.start(this, new PersonalDataImageListener(this));
        } else if (view == this.avatarView) {
            if (!TextUtils.isEmpty(this.avatarPath)) {
                ImagePreviewActivity.startWithSinglePicture(getActivity(), this.avatarPath);
            } else {
                onClick(this.avatarContainer);
            }
        } else if (view == this.nameBar) {
            new ResultPresenter.Builder(this).setTitle(getString(R.string.personal_data_name_hint)).setText(this.nameBar.getRightText()).setCallback(new PersonalDataPickerListener(this)).show();
        } else if (view == this.addressBar) {
            new AddressDialog.Builder(this).setProvince(this.provinceName).setCity(this.cityName).setListener(new PersonalDataFormListener(this)).show();
        }
    }

    public static String setAvatarPath(PersonalDataActivity activity, String path) {
        activity.avatarPath = path;
        return path;
    }

    public void onAvatarSelected(List<String> list) {
        this.avatarPath = list.get(0);
        ImageLoader.with(getActivity()).load(this.avatarPath).circleCrop().into(this.avatarView);
    }

    public void onNameConfirmed(CommonDialog commonDialog, String name) {
        if (!this.nameBar.getRightText().equals(name)) {
            this.nameBar.setRightText(name);
        }
    }

    public void onAddressConfirmed(CommonDialog commonDialog, String province, String city, String district) {
        String address = province + city + district;
        if (!this.addressBar.getRightText().equals(address)) {
            this.provinceName = province;
            this.cityName = city;
            this.districtName = district;
            this.addressBar.setRightText(address);
        }
    }

    @Override
    public void initData() {
        ImageLoader.with(getActivity()).load(R.drawable.avatar_placeholder_ic).placeholder(R.drawable.avatar_placeholder_ic).error(R.drawable.avatar_placeholder_ic).circleCrop().into(this.avatarView);
        String address = this.provinceName + this.cityName + this.districtName;
        this.addressBar.setRightText(address);
    }
}
