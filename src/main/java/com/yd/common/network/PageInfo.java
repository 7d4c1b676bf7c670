package com.yd.common.network;

/**
 * 分页信息(只在 APIManagerInterface.CertSetInfoList 的回调里出现，没有调用方读取)
 */
public class PageInfo {
}
