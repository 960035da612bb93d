package com.valtevio.smarttask.report;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit service of the report server: the JSON body posted to the given URL, the params as
 * query.
 */
interface ReportService {
    @POST
    Call<SmartResponse> report(@Url String url, @QueryMap Map<String, String> params, @Body RequestBody body);
}
