package com.zalveren.model.response;

import com.zalveren.model.Response;

/**
 * Reply to update_user. Only the status is read.
 */
public class SubcriptionResponse extends Response {
}
