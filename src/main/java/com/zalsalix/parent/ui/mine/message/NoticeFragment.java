/*
 * Shows notices in two groups: unread ones in a nested list placed as a header, with read ones
 * listed below it. onCreateView inflates and binds the layout, onViewCreated creates the presenter
 * and requests page 1 of up to 100 notices with status "1", and the presenter answers through
 * setRecyclerView. That method sorts the items by status, builds one adapter per group, and lets
 * each long notice expand or collapse, keeping that state on the item. onDestroyView detaches the
 * presenter so a late response is not delivered to released views.
 */
package com.zalsalix.parent.ui.mine.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.Message;
import com.zalsalix.parent.widget.ExpandableTextView;
import com.zalsalix.parent.widget.isNeedExpand;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends Fragment implements NoticeContract.View{

    /**
     * Created in onViewCreated, so it is null before that callback runs.
     */
    private NoticePresenter presenter;
    @BindView(R.id.notice_recycler)
    RecyclerView noticeRecycler;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the root's layout_* attributes from the XML are not applied.
        View view = inflater.inflate(R.layout.fragment_notice,null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new NoticePresenter(this,getActivity());
        // Arguments are page 1, page size 100 and status "1", the same code setRecyclerView treats
        // as unread.
        presenter.getData(1,100,"1");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching nulls the presenter's view reference, so a response that arrives after this
        // point is dropped.
        presenter.detachView();
    }

    /**
     * Messages from the presenter are ignored here.
     */
    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void setRecyclerView(List<Message.ItemsBean> mList) {
        // A new header and new adapters are built on every call, replacing whatever the lists
        // showed before.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_notice_header,null);
        List<Message.ItemsBean> notReadList = new ArrayList<>();
        List<Message.ItemsBean> isReadList = new ArrayList<>();
        // A null or empty list leaves both groups empty; the header and list are still set up.
        if(mList!=null&&mList.size()>0){
            for (int i = 0;i<mList.size();i++){
                // Items with any status other than "0" or "1" go into neither group and are not
                // shown.
                if (mList.get(i).getStatus().equals("0")){//表示已读
                    isReadList.add(mList.get(i));
                }else if(mList.get(i).getStatus().equals("1")){//表示未读
                    notReadList.add(mList.get(i));
                }
            }
        }
        // The nested list inside the header holds the unread group.
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.notice_header_recycler);
        BaseQuickAdapter<Message.ItemsBean,BaseViewHolder> headerAdapter = new BaseQuickAdapter<Message.ItemsBean, BaseViewHolder>(R.layout.item_notice_recycler,notReadList) {
            @Override
            protected void convert(BaseViewHolder helper, final Message.ItemsBean item) {
                if (item!=null){
                    final ExpandableTextView content = helper.getView(R.id.item_notice_content);
                    helper.setText(R.id.item_notice_title,item.getCommonTitle())
                            .setText(R.id.item_notice_date,item.getCreateDate())
                            .setText(R.id.item_notice_content,item.getContent())
                            .setVisible(R.id.item_notice_new,true);
                    final View rl = helper.getView(R.id.grade_message_rl);
                    // The callback reports whether the text is long enough to need expanding; only
                    // then is the saved state restored and the row made clickable, so short
                    // notices get no listener. Restoring from item.isExpand keeps the state with
                    // the notice even when row views are recycled.
                    content.init(new isNeedExpand() {
                        @Override
                        public void isNeed(boolean need) {
                            if(need){
                                if(item.isExpand()){
                                    content.open();
                                }else {
                                    content.close();
                                }
                                //当点击整行的item时，切换展开状态
                                rl.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Whatever expanda returns is saved on the item, which
                                        // isNeed reads back when the row is bound again.
                                        boolean expanda = content.expanda();
                                        if(expanda){
                                            item.setExpand(true);
                                        }else {
                                            item.setExpand(false);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(headerAdapter);
        // Same binding as the header adapter, but for read notices, with the marker hidden and the
        // click set on item_notice_rl.
        BaseQuickAdapter<Message.ItemsBean,BaseViewHolder> adapter = new BaseQuickAdapter<Message.ItemsBean, BaseViewHolder>(R.layout.item_notice_recycler,isReadList) {
            @Override
            protected void convert(BaseViewHolder helper, final Message.ItemsBean item) {
                if (item!=null){
                    final ExpandableTextView content = helper.getView(R.id.item_notice_content);
                    helper.setText(R.id.item_notice_title,item.getCommonTitle())
                            .setText(R.id.item_notice_date,item.getCreateDate())
                            .setText(R.id.item_notice_content,item.getContent())
                            .setVisible(R.id.item_notice_new,false);
                    final View rl = helper.getView(R.id.item_notice_rl);
                    content.init(new isNeedExpand() {
                        @Override
                        public void isNeed(boolean need) {
                            if(need){
                                if(item.isExpand()){
                                    content.open();
                                }else {
                                    content.close();
                                }
                                //当点击整行的item时，切换展开状态
                                rl.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        boolean expanda = content.expanda();
                                        if(expanda){
                                            item.setExpand(true);
                                        }else {
                                            item.setExpand(false);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        };
        // The header carries the unread list, so unread notices appear above read ones in one
        // scroll.
        adapter.addHeaderView(v);
        noticeRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        noticeRecycler.setAdapter(adapter);

    }
}
