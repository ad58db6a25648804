/*
 * Builds the announcement dialog entirely in code. Each announcement becomes a centered title and
 * a padded content text inside a scrolling column, with a single button below that only dismisses.
 * When the dialog starts, each shown announcement is stamped with the current user id and saved,
 * so the record is written on display, not on confirm.
 */
package com.zalsalix.parent.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.bean.Announcement;
import com.zalsalix.parent.component.greendao.AnnouncementDao;
import com.zalsalix.parent.component.greendao.GreenDaoManager;

import java.util.List;

/**
 * 公告弹框：逐条显示公告标题和内容；显示过的公告按用户记入 AnnouncementDao，下次不再弹出
 */
public class AnnouncementDialog extends Dialog {

    private final List<Announcement> announcements;

    public AnnouncementDialog(Context context, List<Announcement> announcements) {
        super(context);
        this.announcements = announcements;
        // Must run before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 16dp to pixels; this value is used for all padding in the dialog.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(padding, padding, padding, 0);
        for (Announcement announcement : announcements) {
            TextView title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            title.setTextColor(Color.parseColor("#333333"));
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            title.setText(announcement.getTitle());
            list.addView(title);
            TextView content = new TextView(context);
            content.setPadding(0, padding / 2, 0, padding);
            content.setText(announcement.getContent());
            list.addView(content);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);

        TextView ok = new TextView(context);
        ok.setGravity(Gravity.CENTER);
        ok.setPadding(0, padding, 0, padding);
        ok.setTextColor(Color.parseColor("#50cbff"));
        ok.setText("知道了");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Zero height with weight 1 lets the scroll area take the remaining height, while the
        // button keeps its natural size below it.
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(ok);
        setContentView(root);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the dialog is shown, and insertOrReplace overwrites a row with
        // the same key, so saving the same announcement twice does not fail.
        AnnouncementDao dao = GreenDaoManager.getInstance().getSession().getAnnouncementDao();
        for (Announcement announcement : announcements) {
            announcement.setUId(MyApplication.getUserId());
            dao.insertOrReplace(announcement);
        }
    }
}
