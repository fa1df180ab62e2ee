/*
 * Holds a top-level Data list of MessageEntity rows, without a Code and without the nested list
 * wrapper.
 */
package com.eldaria.commercepower.model;

import java.util.List;

/**
 * php 文章接口的应答，条目与 MessageEntity 的资讯相同。
 */
public class PhpMessageEntity {

    private List<MessageEntity.DataEntity.ListEntity> Data;

    public List<MessageEntity.DataEntity.ListEntity> getData() {
        return Data;
    }
}
