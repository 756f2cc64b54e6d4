package com.xm.ui.media;

/**
 * Declaration order fixes the ordinals, so inserting a constant shifts those after it.
 */
public enum FishEyeVidType {
	UNSTEED,// 未知
	GENERAL_VIDEO,// 普通视频
	GENERAL_180VR,// 普通180vr视频
	GENERAL_360VR,// 普通360vr视频
	GENERAL_DISTORTION,// 普通的扭曲矫正
	FISHEYE_180VR,// 鱼眼180vr视频
	FISHEYE_360VR,// 鱼眼360vr视频
	FISHEYE_4SQUARE,// 鱼眼四方格显示
	NO_DEWARP,// 鱼眼视频不校正
}
