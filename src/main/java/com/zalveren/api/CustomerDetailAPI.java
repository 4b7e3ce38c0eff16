/*
 * Declares the app's server calls for Retrofit: each method posts to the relative path named in
 * its @POST, and Retrofit builds the implementation at runtime. Except for syncReport, the request
 * object is serialized as the body by the converter registered on the Retrofit instance. Each
 * returned Call sends nothing until the caller executes or enqueues it, and a Call runs at most
 * once, so a retry needs clone().
 */
package com.zalveren.api;

import com.zalveren.model.Response;
import com.zalveren.model.request.AddRecordRequest;
import com.zalveren.model.request.AddUpdateCompanyInfoRequest;
import com.zalveren.model.request.DeleteProjectRequest;
import com.zalveren.model.request.DeleteReportRequest;
import com.zalveren.model.request.DeleteSnagRequest;
import com.zalveren.model.request.FatchAllProject;
import com.zalveren.model.request.FatchAllSnagRequest;
import com.zalveren.model.request.LoginRequest;
import com.zalveren.model.request.ProjectDetailsRequest;
import com.zalveren.model.request.ProjectInvitationAcceptRejectRequest;
import com.zalveren.model.request.ShareProjectRequest;
import com.zalveren.model.request.SignUpRequestModel;
import com.zalveren.model.request.SnagDetailsRequest;
import com.zalveren.model.request.SubcriptionRequestModel;
import com.zalveren.model.request.SyncSnagRequest;
import com.zalveren.model.request.UpdateRecordRequest;
import com.zalveren.model.request.UpdateSnagRequest;
import com.zalveren.model.request.UserIdRequest;
import com.zalveren.model.response.AddRecordResponse;
import com.zalveren.model.response.CompanyInfoResponse;
import com.zalveren.model.response.DeleteProjectReponse;
import com.zalveren.model.response.DeleteSnagReponse;
import com.zalveren.model.response.FetchAllSnagResponse;
import com.zalveren.model.response.LoginResponse;
import com.zalveren.model.response.ProjectDetailsResponse;
import com.zalveren.model.response.Projects;
import com.zalveren.model.response.ReportListResponse;
import com.zalveren.model.response.SignUpResponse;
import com.zalveren.model.response.SnagDetailsResponse;
import com.zalveren.model.response.SubcriptionResponse;
import com.zalveren.model.response.SyncReportResponse;
import com.zalveren.model.response.SyncSnagReponse;
import com.zalveren.model.response.UpdateRecordResponse;
import com.zalveren.model.response.UpdateSnagReponse;
import com.zalveren.model.setting_models.SettingResponse;
import com.zalveren.model.setting_models.SyncSettingRequest;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface CustomerDetailAPI {
    @POST("login")
    Call<LoginResponse> getLoginResponse(@Body LoginRequest loginRequest);

    @POST("register")
    Call<SignUpResponse> signUp(@Body SignUpRequestModel signUpRequestModel);

    /**
     * Creating and changing a project are separate endpoints, each with its own request and
     * response model.
     */
    @POST("add_project")
    Call<AddRecordResponse> setProjectOnServer(@Body AddRecordRequest addProjectRequest);

    @POST("update_project")
    Call<UpdateRecordResponse> updateProject(@Body UpdateRecordRequest updateRecordRequest);

    /**
     * sinkCompanyInfo, deleteReport, shareProject, acceptProject and syncSettings all decode into
     * the shared Response model rather than an endpoint-specific type.
     */
    @POST("sink_company_info")
    Call<Response> sinkCompanyInfo(@Body AddUpdateCompanyInfoRequest addUpdateCompanyInfoRequest);

    /**
     * companyDetails and getSettings take the same UserIdRequest body; only the path decides what
     * the server returns.
     */
    @POST("company_details")
    Call<CompanyInfoResponse> companyDetails(@Body UserIdRequest userIdRequest);

    /**
     * getAllProject and getReportList share the FatchAllProject body and differ only in path and
     * response type.
     */
    @POST("all_projects")
    Call<Projects> getAllProject(@Body FatchAllProject fatchAllProject);


    @POST("get_report_list")
    Call<ReportListResponse> getReportList(@Body FatchAllProject fatchAllProject);

    @POST("delete_report")
    Call<Response> deleteReport(@Body DeleteReportRequest deleteReportRequest);

    @POST("project_details")
    Call<ProjectDetailsResponse> getProjectDetails(@Body ProjectDetailsRequest projectDetailsRequest);

    /**
     * deleteProjectOnServer yields a DeleteProjectReponse while deleteReport yields the generic
     * Response, so callers read delete results differently per endpoint.
     */
    @POST("delete_project")
    Call<DeleteProjectReponse> deleteProjectOnServer(@Body DeleteProjectRequest deleteProjectRequest);


    @POST("snag_list")
    Call<FetchAllSnagResponse> getSnagListFromServer(@Body FatchAllSnagRequest fatchAllSnagRequest);

    @POST("update_snag")
    Call<UpdateSnagReponse> updateSnag(@Body UpdateSnagRequest updateSnagRequest);

    @POST("snag_details")
    Call<SnagDetailsResponse> getSnagDetails(@Body SnagDetailsRequest snagDetailsRequest);

    @POST("delete_snag")
    Call<DeleteSnagReponse> deleteSnagOnServer(@Body DeleteSnagRequest deleteSnagRequest);

    @POST("share_project")
    Call<Response> shareProject(@Body ShareProjectRequest shareProjectRequest);

    @POST("accept_project")
    Call<Response> acceptProject(@Body ProjectInvitationAcceptRejectRequest pInvitationAcceptRejectRequest);

    @POST("get_settings")
    Call<SettingResponse> getSettings(@Body UserIdRequest userIdRequest);

    @POST("sink_settings")
    Call<Response> syncSettings(@Body SyncSettingRequest syncSettingRequest);

    /**
     * subscriptionPlan posts to update_user, so the path, not the method name, decides which
     * server action runs.
     */
    @POST("update_user")
    Call<SubcriptionResponse> subscriptionPlan(@Body SubcriptionRequestModel subcriptionRequest);

    @POST("sync_snag_info")
    Call<SyncSnagReponse> setProjectSyncSnag(@Body SyncSnagRequest syncSnagrequest);

    @Multipart
    @POST("sync_report")
    Call<SyncReportResponse> syncReport(
            @Part("user_id") RequestBody userId,
            @Part("project_id") RequestBody projectId,
            @Part("report_name") RequestBody report_name,
            @Part("project_name") RequestBody project_name,
            @Part MultipartBody.Part file);

}
