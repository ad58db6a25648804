/*
 * Requests one page of a user's recorded readings and hands the content to the list view. The
 * caller's isRefresh flag picks the view method: 0 calls reloadList and any other value calls
 * loadMoreList. The subscriber is built with the view cast to Context, so the view must be one.
 * The attach, detach and start hooks hold no logic, so the view is fixed by the constructor.
 */
package com.zalsalix.parent.ui.spokenshow;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.classes.ClassApi;
import com.zalsalix.parent.bean.HotReading;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;

public class HotReadingPresent implements HotReadingContract.Presenter {
    private HotReadingContract.View mView;
    private ClassApi classApi;
    public HotReadingPresent(HotReadingContract.View view) {
        this.mView = view;
        classApi = new ClassApi();
    }





    @Override
    public void attachView(@Nullable HotReadingContract.View view) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void start() {

    }

    @Override
    public void getHotReadingList(String userId,int pageNo, int pageSize, final int isRefresh) {
        classApi.listUserCurrSound(userId, pageNo, pageSize).subscribe(new CommonSubscriber2<NoEncryptResponse<HotReading>>((Context) mView) {
            @Override
            public void onNextDo(NoEncryptResponse<HotReading> hotReadingNoEncryptResponse) {
                // The return code "0012" and every other code route the content to the view in the
                // same way; only isRefresh decides between reloading and loading more.
                if (hotReadingNoEncryptResponse.getReturnNo().equals("0012")){
                    if (isRefresh==0){
                        mView.reloadList(hotReadingNoEncryptResponse.getContent());
                    }else {
                        mView.loadMoreList(hotReadingNoEncryptResponse.getContent());
                    }
                }else {
                    if (isRefresh==0){
                        mView.reloadList(hotReadingNoEncryptResponse.getContent());
                    }else {
                        mView.loadMoreList(hotReadingNoEncryptResponse.getContent());

                    }
                }
            }
        });
    }
}
