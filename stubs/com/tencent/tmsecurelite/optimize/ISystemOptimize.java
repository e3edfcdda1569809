// Stand-in: the security app's service interface (its SDK can't be had here); only the members
// that the app calls. SystemOptimizeStandIn beside it plays the security app itself.
package com.tencent.tmsecurelite.optimize;

import android.os.IInterface;
import android.os.RemoteException;

/** The security app's system-optimize service. */
public interface ISystemOptimize extends IInterface {

    String DESCRIPTOR = "com.tencent.tmsecurelite.optimize.ISystemOptimize";

    /** Whether the service speaks interface version {@code version} or newer. */
    boolean checkVersion(int version) throws RemoteException;

    /** Bytes of the rubbish files (cache and temporary files) on the phone's storage. */
    long scanRubbishSize() throws RemoteException;

    /** Deletes the rubbish files; false when one could not be deleted. */
    boolean clearRubbish() throws RemoteException;
}
