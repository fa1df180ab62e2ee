/*
 * Carries a string code, a message and a double result; Code and Message sit behind accessors
 * while Data is public with none.
 */
package com.eldaria.commercepower.model.php;

public class MyEntityDouble {

    private String Code;
    private String Message;
    public double Data;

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
