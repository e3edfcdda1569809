/*
 * Holds a paged list response: a list of GameAppInfo entries plus total record and page counts,
 * encoded in JCE under tags 0, 1 and 2. writeTo and readFrom use the same tag order. readFrom
 * decodes the list elements through a static one-element template that is built on first use and
 * then shared by all instances. display prints each field with its name, displaySimple prints the
 * values only, and equals compares all three fields.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GameCmdRecommandListRsp extends JceStruct implements Cloneable {
	
	/**
	 * Starts null and is filled on the first readFrom with one GameAppInfo, which tells the reader
	 * what type each list element decodes as.
	 */
	static ArrayList gameTemplate;
	
	public ArrayList gameList = null;	
	public int totalRecords = 0;	
	public int totalPages = 0;
	
	public GameCmdRecommandListRsp() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o)
			return false;
		GameCmdRecommandListRsp tmp = (GameCmdRecommandListRsp) o;
		return (JceUtil.equals(this.gameList, tmp.gameList))
				&& (JceUtil.equals(this.totalRecords, tmp.totalRecords))
				&& (JceUtil.equals(this.totalPages, tmp.totalPages));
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
		_os.write(totalRecords, 1);
		_os.write(totalPages, 2);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		if (GameCmdRecommandListRsp.gameTemplate == null) {
			GameCmdRecommandListRsp.gameTemplate = new ArrayList();
			GameAppInfo _elementObj = new GameAppInfo();
			GameCmdRecommandListRsp.gameTemplate.add(_elementObj);
		}
		this.gameList = (ArrayList) _is.read(gameTemplate, 0, true);
		// The current field value is passed as the default for the read; because required is true,
		// tags 1 and 2 must both be present in the stream.
		this.totalRecords = _is.read(this.totalRecords, 1, true);
		this.totalPages = _is.read(this.totalPages, 2, true);
	}
	
	
	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(gameList, "gameList");
		_ds.display(totalRecords, "totalRecords");
		_ds.display(totalPages, "totalPages");
	}
	
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Passing true after each field except the last tells the displayer to add a separator, so
		// the three values print as one delimited line.
		_ds.displaySimple(gameList, true);
		_ds.displaySimple(totalRecords, true);
		_ds.displaySimple(totalPages, false);
	}
	
}
