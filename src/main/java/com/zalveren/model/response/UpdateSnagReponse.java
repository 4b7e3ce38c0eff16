package com.zalveren.model.response;

import com.zalveren.model.Response;

/**
 * Reply to update_snag. Only the status is read.
 */
public class UpdateSnagReponse extends Response {
}
