/*
 * Holds a subject entry made of a GameSubjectItemInfo header under JCE tag 0 and a list of
 * MixedRecommandSubjectGame entries under tag 1. readFrom first decodes the header through a
 * static header template, then decodes the list through a static one-element template list; each
 * template is built on first use and shared by all instances. writeTo writes the same two tags in
 * the same order. equals compares both fields, and getGameList returns the stored list rather than
 * a copy.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MixedRecommandSubjectItem extends JceStruct implements
		Cloneable {
	
	static GameSubjectItemInfo headTemplate ;	
	static ArrayList gameListTemplate;
	
	public GameSubjectItemInfo head = null;	
	public ArrayList gameList = null;
	
	public ArrayList getGameList() {
		return gameList;
	}

	public MixedRecommandSubjectItem() {
	}
	
	@Override
	public boolean equals(Object o) {
		if (null == o)
			return false;
		MixedRecommandSubjectItem tmp = (MixedRecommandSubjectItem) o;
		return (JceUtil.equals(this.head, tmp.head))
				&& (JceUtil.equals(this.gameList, tmp.gameList));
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
		_os.write(head, 0);
		_os.write(gameList, 1);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		if( MixedRecommandSubjectItem.headTemplate == null ){
			MixedRecommandSubjectItem.headTemplate = new GameSubjectItemInfo();
		}
		// The template gives the reader the struct type for tag 0, and the decoded header is cast
		// back to GameSubjectItemInfo.
		this.head = (GameSubjectItemInfo) _is.read(headTemplate, 0, true);
		if (MixedRecommandSubjectItem.gameListTemplate == null) {
			MixedRecommandSubjectItem.gameListTemplate = new ArrayList();
			MixedRecommandSubjectGame _elementObj = new MixedRecommandSubjectGame();
			MixedRecommandSubjectItem.gameListTemplate.add(_elementObj);
		}
		this.gameList = (ArrayList) _is.read(gameListTemplate, 1, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(head, "head");
		_ds.display(gameList, "gameList");
	}
	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(head, true);
		// head is followed by a separator, while gameList, the last field, is not.
		_ds.displaySimple(gameList, false);
	}
	
}
