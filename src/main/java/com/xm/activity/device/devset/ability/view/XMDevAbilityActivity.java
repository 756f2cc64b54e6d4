/*
 * Shows the device's abilities in a list. On create it sets up the title bar and a vertical
 * RecyclerView, shows a wait dialog and asks the AbilityPresenter to update the abilities. The
 * presenter answers through onUpdateDevAbilityResult, which hides the dialog and, on success,
 * makes the adapter rebind. The adapter keeps no data of its own: the row count and each row's
 * name, enabled flag and group are read from the presenter each time a row is bound.
 */
package com.xm.activity.device.devset.ability.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ability.model.AbilityItem;
import app.ability.presenter.AbilityPresenter;

import com.xm.activity.base.XMBaseActivity;
import com.xm.activity.device.devset.ability.contract.XMDevAbilityContract;
import com.xm.ui.widget.ListSelectItem;
import com.xm.ui.widget.XTitleBar;

import com.lanrirex.kosapp.R;

// AT the View layer, for Example XM - Activity / XM - Fragment
// View层（示例：XM-Activity / XM-Fragment）
public class XMDevAbilityActivity extends XMBaseActivity<AbilityPresenter> implements XMDevAbilityContract.IXMDevAbilityView {
    public XTitleBar titleBar;
    public RecyclerView recyclerView;
    /**
     * Created in setupAdapter after initView, so it stays null until onCreate has finished both
     * steps.
     */
    public DevAbilityAdapter adapter;

    // Initialize the Adapter of RecyclerView
    // 初始化RecyclerView用的Adapter
    public final void setupAdapter() {
        adapter = new DevAbilityAdapter();
        recyclerView.setAdapter(adapter);
    }

    public final void initView() {
        titleBar = findViewById(R.id.xb_dev_ability_title);
        titleBar.setLeftClick(this);
        recyclerView = findViewById(R.id.rv_dev_ability);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Display a wait ring dialog, and obtain the abilityId related to the device
        // 显示等待圆环dailog，获取设备所带能力集相关Id
        showWaitDialog();
        // The wait dialog stays up until onUpdateDevAbilityResult runs, whichever way the update
        // ends.
        presenter.updateDevAbility();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.funsdk_xm_activity_dev_ability);
        initView();
        // The adapter is attached after the update request has gone out, so rows are bound only
        // once the presenter reports.
        setupAdapter();
    }

    /**
     * {@link XMDevAbilityContract.IXMDevAbilityView#onUpdateDevAbilityResult(boolean)}
     *
     * @param success Success or Failure
     *                成功 / 失败
     */
    @Override
    public void onUpdateDevAbilityResult(boolean success) {
        // The dialog is hidden for both success and failure, so a failed update leaves the list as
        // it was.
        hideWaitDialog();
        if (success) {
            // A full rebind makes the adapter call getItemCount and onBindViewHolder again, which
            // reads the fresh values from the presenter.
            adapter.notifyDataSetChanged();
        }
        // Failure is not handled here
        // 失败情况下，这里不做处理
    }

    /**
     * {@link XMBaseActivity#getPresenter()}
     * ({@link Override}) must be overridden.
     *
     * @return {@link AbilityPresenter}
     */
    @Override
    public AbilityPresenter getPresenter() {
        // Each call builds a new presenter tied to this activity as its view.
        return new AbilityPresenter(this);
    }

    /**
     * {@link XMDevAbilityContract.IXMDevAbilityView#getActivity()}
     *
     * @return {@link Activity}
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    // Adapter listing the abilities of the device
    // 显示设备能力集的适配器
    public class DevAbilityAdapter extends RecyclerView.Adapter<DevAbilityAdapter.AbilityViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull DevAbilityAdapter.AbilityViewHolder abilityViewHolder, int position) {
            // The position is passed straight to the presenter. A null item leaves the recycled
            // row showing whatever it held before.
            AbilityItem ability = presenter.getAbilityEnable(position);
            if (ability != null) {
                abilityViewHolder.item.setTitle(ability.getAbilityName());
                // The boolean is turned into text, so the right side reads "true" or "false".
                abilityViewHolder.item.setRightText(ability.isEnabled() + "");
                abilityViewHolder.item.setTip(ability.getGroupName());
            }
        }

        @Override
        public int getItemCount() {
            // The count comes from the presenter each time, so it matches whatever the presenter
            // holds at that moment.
            return presenter.getAbilityCount();
        }

        @NonNull
        @Override
        public AbilityViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new AbilityViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.funsdk_xm_adapter_dev_ability, null));
        }

        public class AbilityViewHolder extends RecyclerView.ViewHolder {
            public ListSelectItem item;

            public AbilityViewHolder(@NonNull View itemView) {
                super(itemView);
                // Each row layout must contain a ListSelectItem with this id, or item is null and
                // binding fails.
                item = itemView.findViewById(R.id.list_dev_ability);
            }
        }
    }
}
