package com.xm.kotlin.device.devset.ability.view;

/**
 * Ability list of the Kotlin demo set: the same screen as the Java set's, opened from the Kotlin
 * device list with the chosen "devId".
 */
public class XMDevAbilityActivity extends com.xm.activity.device.devset.ability.view.XMDevAbilityActivity {
}
