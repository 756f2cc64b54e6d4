/*
 * Pairs a presenter that refreshes a device's abilities and exposes them by index with a view told
 * whether the update succeeded, and which also hands over its Activity.
 */
package com.xm.activity.device.devset.ability.contract;

import android.app.Activity;

import app.ability.model.AbilityItem;

public interface XMDevAbilityContract {

    interface IXMDevAbilityView {
        void onUpdateDevAbilityResult(boolean success);

        Activity getActivity();
    }

    // IXMDevAbilityPresenter — interface that declares methods Provided to View and implemented in Presenter.
    // IXMDevAbilityPresenter——声明供View调用、在Presenter中实现的接口方法
    interface IXMDevAbilityPresenter {

        /**
         * Update device ability
         * 更新设备能力
         */
        void updateDevAbility();


        /**
         * Get count of Ability
         * 获取能力集个数
         *
         * @return Count
         */
        int getAbilityCount();

        /**
         * Get ability model
         * 获取能力集
         *
         * @param index position of the ability
         * @return {@link AbilityItem}
         */
        AbilityItem getAbilityEnable(int index);
    }
}
