/*
 * Declares the two distributor POST endpoints for Retrofit. Each sends a NoEncryptRequest as the
 * body and returns the NoEncryptResponse envelope with its typed payload.
 */
package com.zalsalix.parent.api.distributors;

import com.zalsalix.parent.bean.NoEncryptRequest;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.bean.Org;
import com.zalsalix.parent.bean.OrgName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface DistributorsService {

    @POST("distributors/v3/findOrgNames.do")
    Observable<NoEncryptResponse<OrgName>> findOrgNames
            (@Body NoEncryptRequest noEncryptRequest);

    @POST("distributors/v3/findOrgByDtrNo.do")
    Observable<NoEncryptResponse<Org>> findOrgByDtrNo
            (@Body NoEncryptRequest noEncryptRequest);

}
