package com.nec.android.endd.univerge.st.orca.openapi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * STAND-IN for the NEC ST500 desk phone's OpenAPI service (a device service, bound with this
 * interface's name as the action in the package com.nec.android.endd.univerge.st.st500): the
 * calls the app makes. The Stub is the service's side; within one process asInterface hands the
 * service object itself to the app, as an AIDL Stub does.
 */
public interface ISTService extends IInterface {

    String DESCRIPTOR = "com.nec.android.endd.univerge.st.orca.openapi.ISTService";

    StartSessionResponse startSession(List<EventType> eventTypes, String apiVersion) throws RemoteException;

    boolean registerCallback(String sessionId, ISTServiceCallback callback) throws RemoteException;

    boolean initialize(String sessionId) throws RemoteException;

    GetVersionResponse getVersion() throws RemoteException;

    LoginStatus getLoginStatus(String sessionId) throws RemoteException;

    abstract class Stub extends Binder implements ISTService {

        protected Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISTService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISTService) {
                return (ISTService) local;
            }
            throw new UnsupportedOperationException("The ST500 service is only reached in this process");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
