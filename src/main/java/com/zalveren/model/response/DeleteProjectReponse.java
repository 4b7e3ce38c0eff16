package com.zalveren.model.response;

import com.zalveren.model.Response;

/**
 * Reply to delete_project. Only the status is read.
 */
public class DeleteProjectReponse extends Response {
}
