/*
 * Holds one database session and returns it through a synchronized getInstance, tied to the
 * context that MyApplication.getContext returns.
 */
package com.zalsalix.parent.component.greendao;

import android.content.Context;

import com.zalsalix.parent.MyApplication;

/**
 * 本地数据库（greenDAO）的入口：GreenDaoManager.getInstance().getSession().getXxxDao()
 */
public class GreenDaoManager {

    private static final String DB_NAME = "zalsalix.db";

    private static GreenDaoManager mInstance;

    private final Context mContext;
    private final DaoSession mDaoSession;

    private GreenDaoManager(Context context) {
        mContext = context;
        // DevOpenHelper drops and recreates all tables when the schema version rises, so stored
        // rows are lost on upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized GreenDaoManager getInstance() {
        Context context = MyApplication.getContext();
        if (mInstance == null || mInstance.mContext != context) {//应用重建后重新打开数据库
            // The old session is replaced, and callers still holding its DAOs keep using the old
            // one.
            mInstance = new GreenDaoManager(context);
        }
        return mInstance;
    }

    public DaoSession getSession() {
        return mDaoSession;
    }
}
