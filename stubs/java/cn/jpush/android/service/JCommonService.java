// Stand-in for JCommonService of the push service SDK (cn.jpush.android.service), which is not
// rebuilt here. The SDK's service that apps subclass; this one does nothing and cannot be bound.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
