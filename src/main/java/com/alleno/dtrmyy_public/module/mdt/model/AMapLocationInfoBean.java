package com.alleno.dtrmyy_public.module.mdt.model;

/**
 * All location fields, including accuracy, lat and lon, are kept as strings. No accessors are
 * declared.
 */
public class AMapLocationInfoBean {
    private String accuracy;//    定位精度
    private String adcode;//    地区编码
    private String address;//    地址名称
    private String city;//    城市
    private String citycode;//    城市编码
    private String country;//    国家信息
    private String district;//    城区信息
    private String lat ;//      纬度
    private String lon ;//      经度
    private String number;// 门牌信息
    private String province;//    省市信息
    private String street;//    街道信息


}
