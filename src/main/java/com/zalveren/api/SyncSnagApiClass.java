/*
 * Pushes one locally recorded snag issue to the server, and pulls the snags of chosen projects
 * back into the local database. setSyncSnagApi turns an Issue into a one-item SyncSnagRequest with
 * its photos embedded as base64 data URIs and sends it asynchronously. On a 200 status it marks
 * the local row as synced and writes the server's ids back onto it. fetchSnagFromServer starts one
 * fetchSnagTask per project with a usable new project id. Each task requests that project's snag
 * list and stores each item that parses as a new Issue with the next order id.
 */
package com.zalveren.api;

import android.content.Context;
import android.os.AsyncTask;

import com.zalveren.R;
import com.zalveren.db.LocalDatabase;
import com.zalveren.model.Issue;
import com.zalveren.model.Project;
import com.zalveren.model.request.FatchAllSnagRequest;
import com.zalveren.model.request.ImagesItem;
import com.zalveren.model.request.SnagInfoItem;
import com.zalveren.model.request.SyncSnagRequest;
import com.zalveren.model.response.FetchAllSnagDataItem;
import com.zalveren.model.response.FetchAllSnagResponse;
import com.zalveren.model.response.FetchSnagItemImg;
import com.zalveren.model.response.FetchSnagItemList;
import com.zalveren.model.response.SyncResponseItems;
import com.zalveren.model.response.SyncSnagReponse;
import com.zalveren.util.ImageUtil;
import com.zalveren.util.LogUtil;
import com.zalveren.util.Util;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SyncSnagApiClass {

    /**
     * Assigned only in setSyncSnagApi. The fetch task's failure dialog uses its own context.
     */
    static Context mContext;
    private static final String TAG = SyncSnagApiClass.class.getSimpleName();
    static List<SyncResponseItems> addServerSnagDataList;

    /**
     * mContext is stored before the null check, so it is replaced even when mIssueList is null and
     * nothing is sent. The method returns as soon as the request is queued, and the database
     * updates happen later in the callback.
     */
    public static void setSyncSnagApi(Issue mIssueList, Context context) {

        mContext = context;


        if (mIssueList != null) {

            SnagInfoItem snaglist = new SnagInfoItem();

            // Seconds since the epoch, by integer division of milliseconds: 1,234,567 ms gives
            // 1234, which is sent as a string.
            final long unixTime = System.currentTimeMillis() / 1000L;

            snaglist.setPName(mIssueList.getProjectName());
            snaglist.setRaisedDate(mIssueList.getIssueDateRaised());
            snaglist.setDueDate(mIssueList.getIssueDateFix());
            snaglist.setAssignTo(mIssueList.getIssueAssignTo());
            snaglist.setStatus(mIssueList.getIssueStatus());
            snaglist.setTitle(mIssueList.getIssueTitle());
            snaglist.setCategory(mIssueList.getIssueCategory());
            snaglist.setItemDesc(mIssueList.getIssueDes());
            snaglist.setItemUnixTime(String.valueOf(unixTime));
            snaglist.setSnagServerid(mIssueList.getServerId());

            // Each response callback reads its own issue's server id.
            final String serverId = mIssueList.getServerId();


            List<ImagesItem> imgItem = new ArrayList<>();

            // Each slot's file path is its stored directory, then "/", then its file name, for
            // slots one to five in order.
            String encodedPhotoBitmap_1 = ImageUtil.getBase64images(mIssueList.getIssueImagePathOne() + "/" + mIssueList.getIssueImageOneName());
            String encodedPhotoBitmap_2 = ImageUtil.getBase64images(mIssueList.getIssueImagePathTwo() + "/" + mIssueList.getIssueImageTwoName());
            String encodedPhotoBitmap_3 = ImageUtil.getBase64images(mIssueList.getIssueImagePathThree() + "/" + mIssueList.getIssueImageThreeName());
            String encodedPhotoBitmap_4 = ImageUtil.getBase64images(mIssueList.getIssueImagePathFour() + "/" + mIssueList.getIssueImageFourName());
            String encodedPhotoBitmap_5 = ImageUtil.getBase64images(mIssueList.getIssueImagePathFive() + "/" + mIssueList.getIssueImageFiveName());

            // Only slots with a non-empty encoding become ImagesItems, each prefixed as a JPEG
            // data URI. The list keeps slot order without gaps, so if only slots one and four have
            // photos the request carries two images and does not say which slots they came from.
            if (!encodedPhotoBitmap_1.isEmpty()) {
                ImagesItem imgItem_2 = new ImagesItem();
                imgItem_2.setImagesData("data:image/jpeg;base64," + encodedPhotoBitmap_1);
                imgItem.add(imgItem_2);
            }
            if (!encodedPhotoBitmap_2.isEmpty()) {
                ImagesItem imgItem_2 = new ImagesItem();
                imgItem_2.setImagesData("data:image/jpeg;base64," + encodedPhotoBitmap_2);
                imgItem.add(imgItem_2);
            }
            if (!encodedPhotoBitmap_3.isEmpty()) {
                ImagesItem imgItem_2 = new ImagesItem();
                imgItem_2.setImagesData("data:image/jpeg;base64," + encodedPhotoBitmap_3);
                imgItem.add(imgItem_2);
            }
            if (!encodedPhotoBitmap_4.isEmpty()) {
                ImagesItem imgItem_2 = new ImagesItem();
                imgItem_2.setImagesData("data:image/jpeg;base64," + encodedPhotoBitmap_4);
                imgItem.add(imgItem_2);
            }
            if (!encodedPhotoBitmap_5.isEmpty()) {
                ImagesItem imgItem_2 = new ImagesItem();
                imgItem_2.setImagesData("data:image/jpeg;base64," + encodedPhotoBitmap_5);
                imgItem.add(imgItem_2);
            }

            // An issue with no encodable photos is still sent, with an empty image list.
            snaglist.setImages(imgItem);

            // The request takes a list of snags, but this method always puts exactly one in it.
            List<SnagInfoItem> snagList = new ArrayList<>();
            snagList.add(snaglist);

            SyncSnagRequest snagRequest = new SyncSnagRequest();
            snagRequest.setProjectId(mIssueList.getProjectId());
            snagRequest.setSnagInfo(snagList);


            LogUtil.printLog(TAG, "SyncSnagApiClass");
            final CustomerDetailAPI apiService = RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class);

            Call<SyncSnagReponse> call = apiService.setProjectSyncSnag(snagRequest);

            // enqueue returns at once; the callbacks below run later, after setSyncSnagApi has
            // returned.
            call.enqueue(new Callback<SyncSnagReponse>() {
                @Override
                public void onResponse(Call<SyncSnagReponse> call, Response<SyncSnagReponse> response) {
                    try {
                        // A null body, which Retrofit gives for a non-2xx HTTP reply, leaves the
                        // local row untouched.
                        if (response.body() != null) {
                            SyncSnagReponse syncSnagResponse = response.body();
                            // The status arrives as a string and is parsed as an int. "200" sets
                            // sync status 1 and applies the returned ids, and any other number
                            // sets 0. A null or non-numeric status throws into the catch below and
                            // leaves the row as it was.
                            if (Integer.parseInt(syncSnagResponse.getStatus()) == 200) {
                                LocalDatabase.getInstance().updateSnagSyncStatus(serverId, 1);

                                List<SyncResponseItems> syncItemsData = syncSnagResponse.getResponse();

                                // Every returned item is written against the same captured server
                                // id, with its project id turned into a string. A null response
                                // list throws into the catch after the status has already been set
                                // to 1.
                                for (int i = 0; i < syncItemsData.size(); i++) {
                                    LocalDatabase.getInstance().updateSnagData(serverId, syncItemsData.get(i).getSnagId(),
                                            String.valueOf(syncItemsData.get(i).getProjctId()),
                                            syncItemsData.get(i).getSnagServerid());
                                }
                            } else {
                                LocalDatabase.getInstance().updateSnagSyncStatus(serverId, 0);
                            }

                        }
                    } catch (Exception e) {
                        // Exceptions are only printed; nothing is retried or shown to the user.
                        e.printStackTrace();
                    }
                }


                @Override
                public void onFailure(Call<SyncSnagReponse> call, Throwable t) {
                    // Retrofit calls this for network or conversion failures, not for non-2xx
                    // replies. mContext is static, so the dialog uses the context from the most
                    // recent call to setSyncSnagApi, even for an older request.
                    Util.showMsgDialog(mContext, mContext.getString(R.string.msg_try_again_later));

                }
            });

        }
    }


    /**
     * A null list starts nothing, and a project whose new id is null or "0" is skipped. Each
     * remaining project gets its own task, and their responses may be stored in any order.
     */
    public static void fetchSnagFromServer(List<Project> projectData, Context context) {
        if (projectData != null) {

            for (int i = 0; i < projectData.size(); i++) {

                if (projectData.get(i).getNewProjectId() != null &&
                        !projectData.get(i).getNewProjectId().equalsIgnoreCase("0")) {

                    fetchSnagTask v = new fetchSnagTask();
                    // taskContext must be set before execute, because onFailure reads it from the
                    // task.
                    v.taskContext = context;
                    v.execute(projectData.get(i).getNewProjectId());

                }
            }
        }

        // Runs after the loop, including when projectData is null.
        LogUtil.printLog("proInfoDataForSnag---", projectData);
    }

    /**
     * Takes one project id per execution, as a decimal string in strings[0]. doInBackground only
     * queues the call, so onPostExecute runs before the server answers and never sees the stored
     * results.
     */
    public static class fetchSnagTask extends AsyncTask<String, Void, String> {
        Context taskContext;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected String doInBackground(String... strings) {
            FatchAllSnagRequest syncFetchSnagRequest = new FatchAllSnagRequest();
            // The id must parse as an int; "abc" throws here, on the background thread, before any
            // request is made.
            syncFetchSnagRequest.setProjectId(Integer.parseInt(strings[0]));

            CustomerDetailAPI customerDetailAPI = RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class);
            Call<FetchAllSnagResponse> call = customerDetailAPI.getSnagListFromServer(syncFetchSnagRequest);
            call.enqueue(new Callback<FetchAllSnagResponse>() {
                @Override
                public void onResponse(Call<FetchAllSnagResponse> call, Response<FetchAllSnagResponse> response) {
                    try {
                        if (response.body() != null) {
                            FetchAllSnagResponse syncSnagResponse = response.body();
                            if (Integer.parseInt(syncSnagResponse.getStatus()) == 200) {

                                // A null data object throws into the outer catch and stores
                                // nothing, while a null item list is skipped by the check below.
                                FetchAllSnagDataItem snagData = syncSnagResponse.getData();

                                List<FetchSnagItemList> snagDataItemlist = snagData.getFetchSnagItemLists();
                                if (snagDataItemlist != null) {
                                    Issue issueListItem = new Issue();
                                    for (int i = 0; i < snagDataItemlist.size(); i++) {
                                        // Each item has its own try, so a bad item, for example
                                        // one with a non-numeric project id, is skipped and the
                                        // loop goes on to the next.
                                        try {
                                        // A fresh Issue per item keeps one item's values out of
                                        // the next.
                                        issueListItem = new Issue();
                                        issueListItem.setProjectId(Integer.parseInt(snagDataItemlist.get(i).getProjectId()));
                                        issueListItem.setIssueTitle(snagDataItemlist.get(i).getTitle());
                                        issueListItem.setIssueAssignTo(snagDataItemlist.get(i).getAssignTo());
                                        issueListItem.setIssueStatus(snagDataItemlist.get(i).getStatus());
                                        issueListItem.setIssueCategory(snagDataItemlist.get(i).getCategory());
                                        issueListItem.setIssueDateRaised(snagDataItemlist.get(i).getRaisedDate());
                                        issueListItem.setIssueDateFix(snagDataItemlist.get(i).getDueDate());
                                        issueListItem.setIssueDes(snagDataItemlist.get(i).getItemDesc());
                                        issueListItem.setIssueItemId(snagDataItemlist.get(i).getItemId());
                                        issueListItem.setServerId(snagDataItemlist.get(i).getSnagSerId());
                                        // Every issue stored from the server gets snag status 1,
                                        // while the delete flag is copied as received.
                                        issueListItem.setSnagStatus(1);
                                        issueListItem.setIsDeleted(snagDataItemlist.get(i).getIsDeleted());
                                        // Images are read through a second call to
                                        // getFetchSnagItemLists, indexed by the same i as the item
                                        // above.
                                        List<FetchSnagItemList> snagDataItemlist_1 = syncSnagResponse.getData().getFetchSnagItemLists();

                                        LogUtil.printLog("syncSnagResponse", "itemlist " + snagData.getFetchSnagItemLists());


                                        List<FetchSnagItemImg> imgDataList = snagDataItemlist_1.get(i).getItemImgs();


                                        LogUtil.printLog("syncSnagResponse", "itemlist " + snagDataItemlist_1.get(i).getItemImgs());

                                        // Images map to slots by position: index 0 to One through
                                        // index 4 to Five. Entries after index 4 are ignored. A
                                        // null image list throws, so only this item is not
                                        // stored.
                                        for (int y = 0; y < imgDataList.size(); y++) {

                                            if (y == 0) {

                                                // A name equal to this fixed literal is not saved as
                                                // the slot's name. The URL and image id are still
                                                // saved, so the slot keeps a path while its name
                                                // stays as the new Issue left it. The same holds for
                                                // the other four slots.
                                                if (!imgDataList.get(y).getImgName().equals("0item1591932840.jpg")) {
                                                    issueListItem.setIssueImageOneName(imgDataList.get(y).getImgName());
                                                }
                                                issueListItem.setIssueImagePathOne(imgDataList.get(y).getImgUrl());
                                                issueListItem.setIssueImageOneId(imgDataList.get(y).getImageId());

                                            }
                                            if (y == 1) {

                                                if (!imgDataList.get(y).getImgName().equals("1item1591932539.jpg")) {
                                                    issueListItem.setIssueImageTwoName(imgDataList.get(y).getImgName());
                                                }
                                                issueListItem.setIssueImagePathTwo(imgDataList.get(y).getImgUrl());
                                                issueListItem.setIssueImageTwoId(imgDataList.get(y).getImageId());

                                            }

                                            if (y == 2) {

                                                if (!imgDataList.get(y).getImgName().equals("2item1591932539.jpg")) {
                                                    issueListItem.setIssueImageThreeName(imgDataList.get(y).getImgName());
                                                }
                                                issueListItem.setIssueImagePathThree(imgDataList.get(y).getImgUrl());
                                                issueListItem.setIssueImageThreeId(imgDataList.get(y).getImageId());

                                            }
                                            if (y == 3) {

                                                if (!imgDataList.get(y).getImgName().equals("3item1591932539.jpg")) {
                                                    issueListItem.setIssueImageFourName(imgDataList.get(y).getImgName());
                                                }
                                                issueListItem.setIssueImagePathFour(imgDataList.get(y).getImgUrl());
                                                issueListItem.setIssueImageFourId(imgDataList.get(y).getImageId());
                                            }

                                            if (y == 4) {
                                                if (!imgDataList.get(y).getImgName().equals("4item1591932539.jpg")) {
                                                    issueListItem.setIssueImageFiveName(imgDataList.get(y).getImgName());
                                                }
                                                issueListItem.setIssueImagePathFive(imgDataList.get(y).getImgUrl());
                                                issueListItem.setIssueImageFiveId(imgDataList.get(y).getImageId());
                                            }

                                        }


                                        try {

                                            // The order id is the project's current maximum plus
                                            // one, read just before the insert: with a stored
                                            // maximum of 7, this item gets 8.
                                            issueListItem.setIssueOrderId(LocalDatabase.getInstance().getMaxIssueOrderId(issueListItem.getProjectId()) + 1);
                                            LocalDatabase.getInstance().addProjectIssue(issueListItem);

                                        } catch (Exception e) {
                                            // A failed insert is printed, and the loop continues
                                            // with the next item.
                                            e.printStackTrace();
                                        }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                            }
                        }
                    } catch (Exception e) {
                        // A failure outside the per-item blocks, such as a non-numeric status,
                        // drops the whole response.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<FetchAllSnagResponse> call, Throwable t) {
                    // This uses the context passed to fetchSnagFromServer.
                    Util.showMsgDialog(taskContext, taskContext.getString(R.string.msg_try_again_later));
                }
            });

            // Returned as soon as the call is queued, however the request later ends.
            return "added snags";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            LogUtil.printLog("data", "onPostExecute");
        }
    }
}
