/*
 * Holds the outcome of one service call: the action tag, result code, parsed data object, raw JSON
 * text, page name and the preview and allow_xml flags. It is handed to
 * IServiceListener.onCompleted. The full constructor fills every stored field at once. The empty
 * constructor leaves every field null or false for callers to fill through the setters.
 */
package com.kn.libsupport.core.serviceApi;

public class ServiceResponse {
    private ServiceAction action;
    private ResultCode resultCode;
    private Object data;
    private String pageName;

    private boolean isPreview;
    private boolean allow_xml;

    private String strJson;

    /**
     * strHttpStatus and error_msg are parameters here but are not assigned to any field.
     */
    public ServiceResponse(ServiceAction action, ResultCode resultCode, Object responseObject, String strJson, String strHttpStatus,
                           String error_msg, boolean isPreview, boolean is_allow_xml, String pageName) {
        this.action = action;
        this.data = responseObject;
        this.resultCode = resultCode;
        this.strJson = strJson;
        this.isPreview = isPreview;
        this.allow_xml = is_allow_xml;
        this.pageName = pageName;

    }

    public ServiceResponse() {

    }

    public ServiceAction getAction() {
        return action;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public ResultCode getResultCode() {
        return resultCode;
    }

    public String getStrJson() {
        return strJson;
    }

    public void setStrJson(String strJson) {
        this.strJson = strJson;
    }

    public void setAction(ServiceAction action) {
        this.action = action;
    }

    public boolean isPreview() {
        return isPreview;
    }

    public void setIsPreview(boolean isPreview) {
        this.isPreview = isPreview;
    }

    /**
     * allow_xml has no setter, so only the full constructor can make this true.
     */
    public boolean isAllow_xml() {
        return allow_xml;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
