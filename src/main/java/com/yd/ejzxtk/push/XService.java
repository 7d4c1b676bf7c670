/*
 * Empty subclass of the JPush JCommonService, adding no behavior of its own.
 */
package com.yd.ejzxtk.push;

import cn.jpush.android.service.JCommonService;

public class XService extends JCommonService {
}
