package com.yd.ejzxtk.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Passes alias requests on to the push service. Only setting the alias is used: LoginActivity sets
 * it to the user id so pushes can be addressed to that user.
 */
public class TagAliasOperatorHelper {
    private static final String TAG = "TagAliasOperatorHelper";
    /**
     * Action that sets the alias; the value is what LoginActivity writes into TagAliasBean.action.
     */
    public static final int ACTION_SET = 2;

    private static TagAliasOperatorHelper mInstance;

    private TagAliasOperatorHelper() {
    }

    /**
     * Created lazily on the first call; the synchronized accessor keeps two concurrent first calls
     * from each building an instance.
     */
    public static synchronized TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            mInstance = new TagAliasOperatorHelper();
        }
        return mInstance;
    }

    /**
     * The sequence is handed to the push service, which uses it to match its answer to the
     * request.
     */
    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        // A null bean, or one whose caller left isAliasAction false, is logged and dropped without
        // any call to the push service.
        if (tagAliasBean == null || !tagAliasBean.isAliasAction) {
            Logger.w(TAG, "tagAliasBean was null or not an alias action");
            return;
        }
        // Only ACTION_SET reaches the push service; any other action value is logged and ignored.
        if (tagAliasBean.action == ACTION_SET) {
            JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
        } else {
            Logger.w(TAG, "unsupported alias action type: " + tagAliasBean.action);
        }
    }

    /**
     * One alias request; the fields are written directly by the caller.
     */
    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }
}
