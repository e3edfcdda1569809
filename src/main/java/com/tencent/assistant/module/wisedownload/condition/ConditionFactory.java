/*
 * Builds a ThresholdCondition of a requested type from shared WiseDownloadSettings, creating a new
 * instance on each call.
 */
package com.tencent.assistant.module.wisedownload.condition;

import com.tencent.assistant.module.wisedownload.WiseDownloadSettings;

/**
 * 
 * 自动下载功能的条件factory
 */
public class ConditionFactory {

	/**
	 * @param condition 构造想要的条件
	 * @return 构造条件
	 * @see ThresholdCondition.CONDITION_TYPE
	 */
	public static ThresholdCondition createCondition(WiseDownloadSettings settings, ThresholdCondition.CONDITION_TYPE condition) {
		// Only the switch, primary and time types are built; null settings or any other type
		// returns null. A null type with non-null settings makes the enum switch throw
		// NullPointerException.
		ThresholdCondition thresholdCondition = null;
		if (settings != null) {
			switch (condition) {
			case CONDITION_SWITCH:
				thresholdCondition = new SwitchCondition(settings);
				break;
			case CONDITION_PRIMARY:
				thresholdCondition = new PrimaryCondition(settings);
				break;
			case CONDITION_TIME:
				thresholdCondition = new TimeCondition(settings);
				break;
			default:
				break;
			}
		}

		return thresholdCondition;
	}

}
