/*
 * Records a downloaded course when the download-success broadcast arrives. It reads a serialized
 * CourseTableTemp from the extras under COURSETABLE and copies its uid, material and curriculum
 * ids and names into a new CourseTable. It then inserts that row through the shared GreenDao
 * session.
 */
package com.zalsalix.parent.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalsalix.parent.bean.CourseTable;
import com.zalsalix.parent.bean.CourseTableTemp;
import com.zalsalix.parent.component.greendao.GreenDaoManager;

public class CourseDownloadSuccessBroadcast extends BroadcastReceiver {

    public static final String action = "com.zalsalix.parent.action.CourseDownloadSuccessBroadcast";
    public static final String COURSETABLE = "courseTable";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is ignored.
        if (intent.getAction().equals(action)) {
            CourseTableTemp courseTableTemp = (CourseTableTemp) intent.getExtras().getSerializable(COURSETABLE);
            CourseTable courseTable = new CourseTable(null,courseTableTemp.getUid(),courseTableTemp.getMaterialId(),
                    courseTableTemp.getMaterialName(),courseTableTemp.getCurrId(),courseTableTemp.getCurrName(),
                    "","");
            // Every matching broadcast inserts a new row; no lookup for an existing entry is made
            // first.
            GreenDaoManager.getInstance().getSession().getCourseTableDao().insert(courseTable);
        }
    }
}
