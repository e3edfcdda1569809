/*
 * Holds a block of GameAppInfo entries with a hasMoreGame flag, encoded in JCE with the list under
 * tag 0 and the flag under tag 1. readFrom lazily builds a static one-element template so the list
 * elements decode as GameAppInfo, then reads both fields in tag order. writeTo writes them in the
 * same order. equals compares both fields, and the display methods print them either with names or
 * as values only.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MixedNewestGameItem extends JceStruct implements Cloneable {
	
	static ArrayList gameTemplate;
	
	public ArrayList gameList = null;	
	/**
	 * Defaults to true for a newly constructed instance; readFrom replaces it with the value
	 * stored under tag 1.
	 */
	public boolean hasMoreGame = true;
	
	public ArrayList getGameList() {
		return gameList;
	}

	public MixedNewestGameItem() {
	}
	
	@Override
	public boolean equals(Object o) {
		if (null == o)
			return false;
		MixedNewestGameItem tmp = (MixedNewestGameItem) o;
		return (JceUtil.equals(this.gameList, tmp.gameList))
				&& (JceUtil.equals(this.hasMoreGame, tmp.hasMoreGame));
	}
	
	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
			// ignore error, never happen;
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(gameList, 0);
		_os.write(hasMoreGame, 1);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		if (gameTemplate == null) {
			gameTemplate = new ArrayList();
			GameAppInfo _elementObj = new GameAppInfo();
			gameTemplate.add(_elementObj);
		}
		this.gameList = (ArrayList) _is.read(gameTemplate, 0, true);
		this.hasMoreGame = _is.read(this.hasMoreGame, 1, true);
	}
	
	
	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(gameList, "gameList");
		_ds.display(hasMoreGame, "hasMoreGame");
	}
	
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(gameList, true);
		// Passing false on the last field ends the output without a separator after it.
		_ds.displaySimple(hasMoreGame, false);
	}
	
}
