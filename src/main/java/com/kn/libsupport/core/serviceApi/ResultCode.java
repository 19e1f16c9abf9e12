/*
 * Result codes that a ServiceResponse carries for a finished service call.
 */
package com.kn.libsupport.core.serviceApi;

public enum ResultCode {
    Success,
    Failed,
    ServerError,
    NoInternetConnection,
    TimeOut,
    NetworkError,
    Unknown,
    HTTP_CREATED,
    HTTP_BAD_REQUEST
}
