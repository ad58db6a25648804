/*
 * Lets a user find people by phone number or user name and invite them into a class. The class id
 * and a student-or-teacher flag come from the launching intent, and the flag chooses both the
 * search hint and the role code sent with every search and invite. A keyboard search loads page 1
 * with 8 results per page. Scrolling to the end loads the next page after a short delay, and each
 * page is merged into the shared list that the inner adapter shows. Each row highlights the match
 * and shows either a status label or an invite button; a successful invite updates that row
 * locally.
 */
package com.zalsalix.parent.ui.teacher;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.Invate;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.ui.base.BaseActivity;
import com.zalsalix.parent.ui.teacher.request.TeacherAPI;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InviteActivity extends BaseActivity {

    private static final String ISSTUDENT="isStudent";
    private static final int PAGESIZE=8;
    /**
     * This 1-based page index is shared by the search and load-more paths. A new keyboard search
     * resets it to 1, and load-more increments it before making the request.
     */
    private int page=1;
    /**
     * This is the same list object the adapter displays, so it is changed in place and the adapter
     * is then notified; it is never replaced.
     */
    private List<Invate.UserListBean> invateList;
    private MyAdapter adapter;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.recycerlayout)
    RecyclerView recycerlayout;
    private boolean isStudent;
    private String classId;
    private TeacherAPI teacherAPI;

    @Override
    public void initInjector() {

    }

    @Override
    public void initUiAndListener() {
        classId = getIntent().getStringExtra("classId");
        isStudent = getIntent().getBooleanExtra(ISSTUDENT, true);
        // Without a class id nothing can be searched or invited, so the screen shows an error
        // toast and closes. The return skips the rest of setup, so the adapter and API are never
        // created.
        if (TextUtils.isEmpty(classId)) {
            ShowToast("参数开小差了，请重试");
            finish();
            return;
        }
        String s = isStudent ? "请输入学生手机号码/用户名" : "请输入老师手机号码/用户名";
        editSearch.setHint(s);
        invateList = new ArrayList<>();
        teacherAPI = new TeacherAPI();
        adapter = new MyAdapter(R.layout.item_invate, invateList);
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.common_content_emptyview, null));
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page is requested 500 ms later with whatever is in the search box at
                // that moment, which may differ from the keyword of the pages already loaded.
                recycerlayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        search(editSearch.getText().toString().trim());
                    }
                }, 500);
            }
        }, recycerlayout);
        // Stops the load-more footer from firing while the list is too short to fill the screen,
        // for example while it is still empty.
        adapter.disableLoadMoreIfNotFullPage();

        recycerlayout.setLayoutManager(new LinearLayoutManager(this));
        recycerlayout.setAdapter(adapter);

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Returning true consumes that
                // action, and other actions are passed on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    search(editSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Sends an invitation for the row's user. On success only the local copy of the row changes:
     * join status "0" makes convert show the under-review label and remove the button's listener,
     * so the same user cannot be invited again from this list.
     */
    private void join(int adapterPosition, Invate.UserListBean item) {
        teacherAPI.inviteUser(classId, isStudent ? "4" : "3", item.getBeInviterId(), item.getBeInviterName(), item.getBeInviterMobile()).subscribe(new CommonSubscriber2<String>(this) {
            @Override
            public void onNextDo(String s) {
                invateList.get(adapterPosition).setJoinStatus("0");
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Requests one page for the current page value. If there is no result (null or an empty list),
     * page 1 shows a not-found toast and keeps the rows already shown, while a later page ends
     * load-more. A non-empty page 1 replaces the list, and a later page is appended and load-more
     * is marked complete. In both of these cases the keyword is then stored in the adapter, which
     * redraws every row with the new highlight.
     */
    private void search(final String keyWord) {
        teacherAPI.findBeInviter(classId, isStudent ? "4" : "3", keyWord, page,PAGESIZE).subscribe(new CommonSubscriber2<Invate>(this) {

            @Override
            public void onNextDo(Invate invate) {
                if (invate != null ) {
                    if (invate.getUserList()==null||invate.getUserList().size()==0){
                        if (page==1){
                            ShowToast("没有查到邀请人");
                        }else {
                            adapter.loadMoreEnd();
                        }
                        return;
                    }
                    if (page==1){
                        invateList.clear();
                        invateList.addAll(invate.getUserList());
                        adapter.notifyDataSetChanged();
                    }else {
                        invateList.addAll(invate.getUserList());
                        adapter.loadMoreComplete();
                    }
                    adapter.setKeyWord(keyWord);
                } else {
                    if (page == 1) {
                        ShowToast("没有查到邀请人");
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }

        });
    }

    @OnClick(R.id.img_back)
    public void onClick(){
        finish();
    }


    @Override
    public int initContentView() {
        return R.layout.activity_invite;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    class MyAdapter extends BaseQuickAdapter<Invate.UserListBean,BaseViewHolder>{

        public MyAdapter(@LayoutRes int layoutResId, @Nullable List<Invate.UserListBean> data) {
            super(layoutResId, data);
        }

        /**
         * Holds the keyword of the last search that returned rows. It starts empty, and convert
         * treats an empty keyword as matching every name.
         */
        private String keyWord ="";
        public void setKeyWord(String last){
            this.keyWord=last;
            this.notifyDataSetChanged();
        }
        /**
         * Highlights each literal occurrence of keyWord in the string and puts the result in
         * textView; Pattern.quote makes characters such as '+' or '.' match themselves. Example:
         * keyWord "138" in "13812381380" is found at 0–3 and at 7–10, and both ranges are coloured
         * base_blue, since find does not return overlapping matches. With an empty keyword the
         * text is set without any highlighting.
         */
        private void findKeyWord(TextView textView, String string, int color){

            if (keyWord.equals("")){
                SpannableString spannableString = new SpannableString(string);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                spannableString.setSpan(colorSpan,0,string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(""+string);
            }else {
                String regex =Pattern.quote(keyWord);
                Matcher matcher = Pattern.compile(regex).matcher(string);
                SpannableString ss = new SpannableString(string);
                while (matcher.find()) {
                    if (string.contains(matcher.group())){
                        //匹配的字符串修改文字颜色颜色
                        CharacterStyle span = new ForegroundColorSpan(ContextCompat.getColor(textView.getContext(),R.color.base_blue));
                        ss.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                textView.setText(ss);//设置tv的内容
            }
        }

        @Override
        protected void convert(final BaseViewHolder baseViewHolder,final Invate.UserListBean item) {
            // Both texts are reset on every bind so a recycled row does not keep spans from an
            // earlier keyword; findKeyWord below then overwrites one of them.
            baseViewHolder.setText(R.id.item_tv_name,item.getBeInviterName());
            baseViewHolder.setText(R.id.item_tv_phone,item.getBeInviterMobile());

            if (!isStudent){
               // The official-teacher badge is updated only in teacher mode, and it is shown when
               // the value is "1".
               baseViewHolder.setVisible(R.id.item_invate_official,item.getIsOfficialTeacher().equals("1")?true:false);//是否是官方教师
            }

            String joinStatus = item.getJoinStatus();
            // Status codes 0, 1 and 4 show a grey label that cannot be clicked (under review,
            // joined, already invited); any other value, including null, gets the blue invite
            // button. This check also ensures Integer.valueOf below receives a parseable string.
            if ("1".equals(joinStatus)||"0".equals(joinStatus)||"4".equals(joinStatus)){
                String status = "";
                switch (Integer.valueOf(joinStatus)){
                    case 0:
                        status ="审核中";
                        break;
                    case 1:
                        status ="已加入";
                        break;
                    case 4:
                        status ="已被邀请";
                        break;
                }
                baseViewHolder.setText(R.id.txtv_btn,status);
                baseViewHolder.setTextColor(R.id.txtv_btn,ContextCompat.getColor(InviteActivity.this,R.color.base_text_gray));
                baseViewHolder.setBackgroundColor(R.id.txtv_btn,ContextCompat.getColor(InviteActivity.this,R.color.white));
                // The listener must be cleared because the holder may be recycled from a row that
                // showed the invite button.
                baseViewHolder.setOnClickListener(R.id.txtv_btn, null);
            }else {
                baseViewHolder.setText(R.id.txtv_btn,"邀请");
                baseViewHolder.setOnClickListener(R.id.txtv_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the button is tapped, not when the row was
                        // bound.
                        join(baseViewHolder.getAdapterPosition(),item);
                    }
                });
                baseViewHolder.setBackgroundRes(R.id.txtv_btn, R.drawable.btnbg_blue);
                baseViewHolder.setTextColor(R.id.txtv_btn, ContextCompat.getColor(InviteActivity.this,R.color.white));
            }

            // The name is highlighted when it contains the keyword, and otherwise the phone number
            // is. With the empty starting keyword every name matches, so the name is the one
            // passed to findKeyWord.
            if (item.getBeInviterName().contains(keyWord)){
                findKeyWord(((TextView)baseViewHolder.getView(R.id.item_tv_name)),item.getBeInviterName(),Color.parseColor("#666666"));

            }else {
                findKeyWord(((TextView)baseViewHolder.getView(R.id.item_tv_phone)),item.getBeInviterMobile(),Color.parseColor("#666666"));

            }
        }
    }
}
