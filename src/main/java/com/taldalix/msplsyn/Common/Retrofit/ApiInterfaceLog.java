/*
 * Retrofit interface with one form-encoded POST to call_insert.php. It sends a phone number,
 * c_key, a call status, a user id, c_com_id and a date as form fields, and returns the raw
 * response body as a Gson JsonElement.
 */
package com.taldalix.msplsyn.Common.Retrofit;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterfaceLog {

    @FormUrlEncoded
    @POST("call_insert.php")
    Call<JsonElement> insertCall(@Field("c_no") String phone_number,
                                 @Field("c_key") String c_key,
                                 @Field("c_stat") String call_status,
                                 @Field("user_id") String user_id,
                                 @Field("c_com_id") String c_com_id,
                                 @Field("c_date") String date
    );
}
