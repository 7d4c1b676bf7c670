/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.yd.ejzxtk.model;

public class TestNoticeModel {
}
