package com.nec.android.endd.univerge.st.orca.openapi;

import android.os.Binder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * STAND-IN for the NEC ST500 OpenAPI's callback interface, through which the phone reports its
 * events. Like an AIDL interface it has a Stub that an app extends.
 */
public interface ISTServiceCallback extends IInterface {

    void update(Event event) throws RemoteException;

    abstract class Stub extends Binder implements ISTServiceCallback {
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
