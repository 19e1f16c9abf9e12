/*
 * Tags which service request a ServiceResponse belongs to.
 */
package com.kn.libsupport.core.serviceApi;

public enum ServiceAction {
    ActionNone,
    ActionRegisterTokenFcm


}
