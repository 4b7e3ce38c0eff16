package com.zalveren.model.response;

import com.zalveren.model.Response;

/**
 * Reply to update_project. Only the status is read.
 */
public class UpdateRecordResponse extends Response {
}
