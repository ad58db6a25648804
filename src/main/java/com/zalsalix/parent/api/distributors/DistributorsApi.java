/*
 * Wraps the distributor endpoints. Each method builds a NoEncryptRequest, sends it through
 * DistributorsService, runs the call on the IO scheduler and delivers the result on the Android
 * main thread.
 */
package com.zalsalix.parent.api.distributors;

import com.zalsalix.parent.bean.NoEncryptRequest;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.bean.Org;
import com.zalsalix.parent.bean.OrgName;
import com.zalsalix.parent.net.RequestUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DistributorsApi {
    private DistributorsService distributorsService;

    public DistributorsApi() {
        this.distributorsService = RequestUtils.newInstance().getRequestService(DistributorsService.class);
    }

    public Observable<OrgName> findOrgNames(String orgname, int page, int pageSize) {
        NoEncryptRequest request = new NoEncryptRequest();
        // Paged name search: orgname, page and pageSize are copied into the request as given, and
        // only the OrgName payload of the reply is emitted.
        request.setOrgname(orgname);
        request.setPageNo(page);
        request.setPageSize(pageSize);
        return distributorsService.findOrgNames(request).map(new Func1<NoEncryptResponse<OrgName>, OrgName>() {
            @Override
            public OrgName call(NoEncryptResponse<OrgName> orgNameNoEncryptResponse) {
                return orgNameNoEncryptResponse.getContent();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io());

    }

    /**
     * The map here passes the response through unchanged, so subscribers receive the whole
     * NoEncryptResponse envelope and must call getContent() themselves.
     */
    public Observable<NoEncryptResponse<Org>>  findOrgByDtrNo(String dtrNo) {
        NoEncryptRequest request = new NoEncryptRequest();
        // Concatenating with an empty string sends the text "null" when dtrNo is null, rather than
        // a null field.
        request.setDtrNo("" + dtrNo);
        return distributorsService.findOrgByDtrNo(request).map(new Func1<NoEncryptResponse<Org>, NoEncryptResponse<Org>>() {
            @Override
            public NoEncryptResponse<Org> call(NoEncryptResponse<Org> oOrgNoEncryptResponse) {
                return  oOrgNoEncryptResponse;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io());
    }

}
