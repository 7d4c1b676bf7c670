package com.yd.ejzxtk.model;

/**
 * Has no fields or methods.
 */
public class TestNoticeModel {
}
