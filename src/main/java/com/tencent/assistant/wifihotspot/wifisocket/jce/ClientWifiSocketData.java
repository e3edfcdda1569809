/*
 * Holds one socket message (request id, command code, optional payload and annex settings) and
 * converts it to and from the JCE tagged binary format. writeTo and readFrom must agree on tags 0
 * to 4. readFrom requires tags 0 and 1 and treats the rest as optional. display and displaySimple
 * write the same fields, in the same order, into a StringBuilder.
 */
package com.tencent.assistant.wifihotspot.wifisocket.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ClientWifiSocketData extends JceStruct implements Cloneable {

	public int requestId = 0;
	public int cmdId = 0;
	public byte cmdData[] = null;
	public boolean haveAnnex = true;
	public String annexSavePath = "";
	
	public int getCmdId() {
		return cmdId;
	}

	public boolean equals(Object o) {
        if (!(o instanceof ClientWifiSocketData)) {
            return false;
        }

        ClientWifiSocketData other = (ClientWifiSocketData) o;
        return JceUtil.equals(this.requestId , other.requestId ) 
    		&& JceUtil.equals(this.cmdId , other.cmdId ) 
    		&& JceUtil.equals(this.cmdData , other.cmdData )
    		&& JceUtil.equals(this.haveAnnex , other.haveAnnex )
    		&& JceUtil.equals(this.annexSavePath , other.annexSavePath );
    }

    /**
     * Prints a stack trace on every call and returns 0, so all instances share one hash code.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return 0;
    }

    /**
     * The copy is shallow, so the clone and the original share the same cmdData array.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }

        return o;
    }
    
    public void writeTo(JceOutputStream _os) {
    	_os.write(requestId, 0);
    	_os.write(cmdId, 1);
    	// A null field is skipped rather than written, so a reader finds tag 2 or 4 absent.
    	if (null != cmdData) {
    		_os.write(cmdData, 2);
    	}
    	_os.write(haveAnnex, 3);
    	if (null != annexSavePath) {
    		_os.write(annexSavePath, 4);
    	}
    }
    
    public void readFrom(JceInputStream _is) {
    	requestId = _is.read(requestId, 0, true);
    	cmdId = _is.read(cmdId, 1, true);
    	// The one-byte array is created once and reused; it only tells the stream to decode tag 2
    	// as a byte array.
    	if (null == defaultCmdData) {
            defaultCmdData = (new byte[1]);
            defaultCmdData[0] = 0;
        }
    	
    	cmdData = (byte[])_is.read(defaultCmdData, 2, false);
    	// With tag 3 optional, a missing value leaves haveAnnex at its current value.
    	haveAnnex = _is.read(haveAnnex, 3, false);
    	annexSavePath = _is.readString(4, false);
    }

	// Type template used when reading the optional cmdData field
	static byte[] defaultCmdData;

	public void display(StringBuilder _os, int _level) {
		JceDisplayer ds = new JceDisplayer(_os, _level);
		ds.display(requestId, "requestId");
		ds.display(cmdId, "cmdId");
		ds.display(cmdData, "cmdData");
		ds.display(haveAnnex, "haveAnnex");
		ds.display(annexSavePath, "annexSavePath");
	}
	
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer ds = new JceDisplayer(_os, _level);
		ds.displaySimple(requestId, true);
		ds.displaySimple(cmdId, true);
		ds.displaySimple(cmdData, true);
		ds.displaySimple(haveAnnex, true);
		// The last field passes false, so no separator follows it.
		ds.displaySimple(annexSavePath, false);
	}
}
