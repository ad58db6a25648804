/*
 * Wraps the class-membership endpoints: listing joined classes, searching classes, joining and
 * leaving a class, and fetching one class's detail. Each method fills a new NoEncryptRequest and
 * calls GradeService. The lookups unwrap getContent(), while join and leave emit the envelope
 * itself. Every call runs on the IO scheduler and its result arrives on the Android main thread.
 */
package com.zalsalix.parent.api.grade;

import com.zalsalix.parent.bean.Grade;
import com.zalsalix.parent.bean.GradeDetail;
import com.zalsalix.parent.bean.NoEncryptRequest;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.net.RequestUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GradeApi {

    private GradeService gradeService;

    public GradeApi() {
        this.gradeService = RequestUtils.newInstance().getRequestService(GradeService.class);
    }


    /**
     * Pages through classes the user has already joined; pageNo and pageSize are forwarded without
     * range checks.
     */
    public Observable<Grade> findAddedClassInfo(int pageNo, int pageSize) {
        NoEncryptRequest request = new NoEncryptRequest();
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);
        return gradeService.findAddedClassInfo(request).map(new Func1<NoEncryptResponse<Grade>, Grade>() {
            @Override
            public Grade call(NoEncryptResponse<Grade> gradeNoEncryptResponse) {
                return gradeNoEncryptResponse.getContent();
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Searches classes by name; the noJoinClass argument is sent as the request's class id, not as
     * a separate field.
     */
    public Observable<Grade> findClassInfo(String className, int pageNo, int pageSize, String noJoinClass) {
        NoEncryptRequest request = new NoEncryptRequest();
        // The empty-string concatenation sends the text "null" when className is null.
        request.setClassName("" + className);
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);
        request.setClassId(noJoinClass);
        return gradeService.findClassInfo(request).map(new Func1<NoEncryptResponse<Grade>, Grade>() {
            @Override
            public Grade call(NoEncryptResponse<Grade> gradeNoEncryptResponse) {
                return gradeNoEncryptResponse.getContent();
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * There is no map step: the untyped NoEncryptResponse is emitted as received, so the
     * subscriber decides from the envelope whether joining worked.
     */
    public Observable<NoEncryptResponse> addClass(String classIndex) {
        NoEncryptRequest request = new NoEncryptRequest();
        request.setClassId(classIndex);
        return gradeService.addClass(request).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * classIndex is sent as the class id, and only the GradeDetail payload is emitted.
     */
    public Observable<GradeDetail> findClassInfoIndex(String classIndex) {
        NoEncryptRequest request = new NoEncryptRequest();
        request.setClassId(classIndex);
        return gradeService.findClassInfoIndex(request).map(new Func1<NoEncryptResponse<GradeDetail>, GradeDetail>() {
            @Override
            public GradeDetail call(NoEncryptResponse<GradeDetail> gradeDetailNoEncryptResponse) {
                return gradeDetailNoEncryptResponse.getContent();
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Same shape as addClass but against the leave endpoint, so the subscriber again receives the
     * raw envelope.
     */
    public Observable<NoEncryptResponse> logOutClass(String classIndex) {
        NoEncryptRequest request = new NoEncryptRequest();
        request.setClassId(classIndex);
        return gradeService.logOutClass(request).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
