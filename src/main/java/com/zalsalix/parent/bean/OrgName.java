package com.zalsalix.parent.bean;

// DistributorsApi 的应答类型; 应用不读它的字段
public class OrgName {
}
