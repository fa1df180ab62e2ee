package com.eldaria.commercepower.activity.contribution.bean;

/**
 * 商权通明细（sqb/sqbDetail）的应答：与 ContributionChildBillEntity 同形，Data 带当前余额 sqb 和一页明细。
 */
public class BaseChildBillEntity extends ContributionChildBillEntity {
}
