/*
 * Callback interface that receives a ServiceResponse once a service call completes.
 */
package com.kn.libsupport.core.serviceApi;

public interface IServiceListener {
    void onCompleted(ServiceResponse response);
}
