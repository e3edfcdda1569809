/*
 * Defines four fixed item kinds in an enum-like class. Each constant carries a name, returned by
 * toString, and an int value, and registers itself in itemTypes at its index when it is created.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import java.io.Serializable;

public final class MixedRecommandItemType implements Serializable {
	/**
	 * Must stay declared above the constants, because static fields initialize in textual order
	 * and each constructor writes into this array, which has room for indices 0 to 3.
	 */
	private static MixedRecommandItemType[] itemTypes = new MixedRecommandItemType[4];
	
	/**
	 * 专题
	 */
	public final static MixedRecommandItemType SUBJECT = new MixedRecommandItemType(
			0, 1, "MIXED_RECOMMAND_TYPE_SUBJECT");
	
	/**
	 * 游戏资讯
	 */
	public final static MixedRecommandItemType INFORMATION = new MixedRecommandItemType(
			1, 2, "MIXED_RECOMMAND_TYPE_INFORMATION");
	
	/**
	 * 游戏
	 */
	public final static MixedRecommandItemType GAME = new MixedRecommandItemType(
			2, 3, "MIXED_RECOMMAND_TYPE_GAME");
	
	/**
	 * 最新游戏
	 */
	public final static MixedRecommandItemType NEWEST_GAME_BLOCK = new MixedRecommandItemType(
			3, 4, "MIXED_RECOMMAND_TYPE_NEWEST_GAME_BLOCK");

	public String toString() {
		return name;
	}

	private MixedRecommandItemType(int index, int value, String name) {
		this.name = name;
		this.value = value;
		itemTypes[index] = this;
	}

	private String name = new String();
	@SuppressWarnings("unused")
	private int value;

}
