/*
 * Holds a minimal response: private Code and Message with accessors, and a public Data typed as
 * Object, so callers must check and cast its runtime type before use.
 */
package com.eldaria.commercepower.model.offmanager;

public class MyEntity {

    /**
     * Code : 1
     * Message : 申请成功，重新登录!
     * Data :
     */

    private String Code;
    private String Message;
    public Object Data;

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

}
