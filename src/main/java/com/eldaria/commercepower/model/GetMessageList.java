/*
 * Paged request for the messages of one column.
 */
package com.eldaria.commercepower.model;

/**
 * 分页取某一栏目消息（GetMessageList）的请求。
 */
public class GetMessageList {
    String UserId;
    String PageSize;
    String PageIndex;
    /**
     * 栏目名称
     */
    String MarkTitle;

    /**
     * Takes pageSize before pageIndex, the reverse of GetDistributionList, so callers must pass
     * the size first.
     */
    public GetMessageList(String userId, String pageSize, String pageIndex, String markTitle) {
        UserId = userId;
        PageSize = pageSize;
        PageIndex = pageIndex;
        MarkTitle = markTitle;
    }
}
