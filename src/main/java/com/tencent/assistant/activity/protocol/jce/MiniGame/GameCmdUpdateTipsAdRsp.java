/*
 * Holds a response whose only field, tips, is a list of GameAdInfo entries encoded under JCE tag
 * 0. On first use, readFrom builds a static one-element template so the stream reader decodes each
 * element as GameAdInfo, then stores the decoded list. writeTo writes tips back under the same
 * tag. equals compares only the list.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GameCmdUpdateTipsAdRsp extends JceStruct implements
		Cloneable {
	
	static ArrayList adTemplate;
	public ArrayList tips = null;
	
	public GameCmdUpdateTipsAdRsp() {
	}
	
	@Override
	public boolean equals(Object o) {
		if (null == o)
			return false;
		GameCmdUpdateTipsAdRsp tmp = (GameCmdUpdateTipsAdRsp) o;
		return (JceUtil.equals(this.tips, tmp.tips));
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
		_os.write(tips, 0);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		if (GameCmdUpdateTipsAdRsp.adTemplate == null) {
			GameCmdUpdateTipsAdRsp.adTemplate = new ArrayList();
			GameAdInfo _elementObj = new GameAdInfo();
			GameCmdUpdateTipsAdRsp.adTemplate.add(_elementObj);
		}
		// Tag 0 must match the tag used in writeTo; the read is required, so the stream must carry
		// this field.
		this.tips = (ArrayList) _is.read(adTemplate, 0, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tips, "tips");
	}
	
	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(tips, false);
	}
}
