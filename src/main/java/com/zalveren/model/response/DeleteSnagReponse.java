package com.zalveren.model.response;

import com.zalveren.model.Response;

/**
 * Reply to delete_snag. Only the status is read.
 */
public class DeleteSnagReponse extends Response {
}
