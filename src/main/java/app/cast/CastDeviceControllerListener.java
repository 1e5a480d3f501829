/*
 * Declares fifteen callbacks for cast device controller events: error codes, application
 * connection, disconnect reason, session end, volume, status, application metadata, text and
 * binary messages, time, session mode, remote status, standby, input and sequence changes.
 * Extending IInterface lets an implementation be passed across a binder, and every method may
 * throw RemoteException. CastDeviceControllerListenerStub maps call codes 1 to 15 onto these
 * methods.
 */
package app.cast;

import android.os.IInterface;
import android.os.RemoteException;

public interface CastDeviceControllerListener extends IInterface
{
    void onDisconnectedReason(final int p0) throws RemoteException;
    
    void onApplicationConnected(final com.google.android.gms.cast.ApplicationMetadata p0, final String p1, final String p2, final boolean p3) throws RemoteException;
    
    void onVolumeChanged(final int p0) throws RemoteException;
    
    void onStatusUpdated(final com.google.android.gms.cast.internal.zzac p0) throws RemoteException;
    
    void onErrorCode(final int p0) throws RemoteException;
    
    void onMessageReceived(final String p0, final String p1) throws RemoteException;
    
    void onApplicationMetadataUpdated(final com.google.android.gms.cast.internal.zza p0) throws RemoteException;
    
    void onBinaryMessageReceived(final String p0, final byte[] p1) throws RemoteException;
    
    void onTimeUpdated(final long p0) throws RemoteException;
    
    void onSessionModeChanged(final int p0) throws RemoteException;
    
    void onRemoteStatusChanged(final int p0) throws RemoteException;
    
    void onStandbyChanged(final int p0) throws RemoteException;
    
    void onInputChanged(final int p0) throws RemoteException;
    
    /**
     * The parcel holds the long before the int; the stub swaps them into this order.
     */
    void onSequenceChanged(final int p0, final long p1) throws RemoteException;
    
    void onSessionEnded() throws RemoteException;
}
