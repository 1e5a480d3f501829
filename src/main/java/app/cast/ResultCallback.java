/*
 * Binder-capable callback that receives one Bundle result per onResult call.
 */
package app.cast;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ResultCallback extends IInterface
{
    void onResult(final Bundle p0) throws RemoteException;
}
