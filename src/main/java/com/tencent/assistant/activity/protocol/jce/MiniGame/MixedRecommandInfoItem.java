/*
 * Holds a list of GameInformation entries encoded under JCE tag 0. readFrom decodes the list
 * through a static template holding one GameInformation, built on the first read and then reused
 * by every instance. writeTo writes the list under the same tag, so both methods must keep tag 0
 * in step. getInfoList returns the stored list itself, not a copy.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MixedRecommandInfoItem extends JceStruct implements Cloneable {

	static ArrayList infoTemplate;
	
	public ArrayList infoList = null;

	public ArrayList getInfoList() {
		return infoList;
	}

	public MixedRecommandInfoItem() {
	}
	
	@Override
	public boolean equals(Object o) {
		if (null == o)
			return false;
		MixedRecommandInfoItem tmp = (MixedRecommandInfoItem) o;
		return (JceUtil.equals(this.infoList, tmp.infoList)) ;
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
		_os.write(infoList, 0);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The template is created only once; later reads skip this block and reuse it.
		if (MixedRecommandInfoItem.infoTemplate == null) {
			MixedRecommandInfoItem.infoTemplate = new ArrayList();
			GameInformation _elementObj = new GameInformation();
			MixedRecommandInfoItem.infoTemplate.add(_elementObj);
		}
		this.infoList = (ArrayList) _is.read(infoTemplate, 0, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(infoList, "infoList");
	}
	
	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// This is the only field, so false is passed and no separator follows the value.
		_ds.displaySimple(infoList, false);
	}
}
