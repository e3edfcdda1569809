/*
 * Holds a response carrying one list of GameSubjectItemInfo elements and moves it to and from the
 * JCE binary format under tag 0. readFrom fills subjectList from the stream through a shared
 * one-element template list, and writeTo writes the list back under the same tag. The display
 * methods print it for debugging, equals compares only the list, and getSubjectList hands back the
 * stored list itself rather than a copy.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GameCmdOtherSubjectRsp extends JceStruct implements Cloneable {
	
	/**
	 * Volatile so another thread that reads it as non-null also sees the element that was added
	 * before the assignment.
	 */
	static volatile ArrayList subjectItemTemplate;
	
	public ArrayList subjectList = null;
	
	public ArrayList getSubjectList() {
		return subjectList;
	}

	public GameCmdOtherSubjectRsp() {
	}
	
	@Override
	public boolean equals(Object o) {
		if (null == o)
			return false;
		GameCmdOtherSubjectRsp tmp = (GameCmdOtherSubjectRsp) o;
		return (JceUtil.equals(this.subjectList, tmp.subjectList)) ;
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
		_os.write(subjectList, 0);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The template holds one GameSubjectItemInfo so the reader knows which struct type each
		// element decodes as. It is built on the first read, filled before it is shared by all instances.
		if (GameCmdOtherSubjectRsp.subjectItemTemplate == null) {
			ArrayList template = new ArrayList();
			GameSubjectItemInfo _elementObj = new GameSubjectItemInfo();
			template.add(_elementObj);
			GameCmdOtherSubjectRsp.subjectItemTemplate = template;
		}
		// Tag 0 must match the tag used in writeTo, and the true flag marks the field as required.
		this.subjectList = (ArrayList) _is.read(subjectItemTemplate, 0, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(subjectList, "subjectList");
	}
	
	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(subjectList, false);
	}
}
