/*
 * Bundles seven values that are given once to the constructor. The fields have package access and
 * no getters, so only classes in this package can read or change them after construction.
 */
package com.eldaria.commercepower.model.integral;

public class InsertUserRelationInfo {
    String UserId_old;
    String Mobile_old;
    String Zf_Password;
    String Mobile_new;
    double OperateValue;
    String Description;
    int TypeName;

    public InsertUserRelationInfo(String UserId_old, String Mobile_old, String Zf_Password,String Mobile_new,double OperateValue, String Description,int TypeName) {
        this.UserId_old = UserId_old;
        this.Mobile_old = Mobile_old;
        this.Zf_Password = Zf_Password;
        this.Mobile_new = Mobile_new;
        this.OperateValue = OperateValue;
        this.Description = Description;
        this.TypeName = TypeName;
    }
}
