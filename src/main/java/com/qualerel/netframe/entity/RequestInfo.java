/*
 * As written, the constructor stores nothing from its argument, getRequester returns null and the
 * other accessors throw NullPointerException through throw null.
 */
package com.qualerel.netframe.entity;

import request.Requester;

public class RequestInfo {

    private Requester mRequest;

    public RequestInfo(Requester requester) {
    }

    public String getServiceName() {
        throw null;
    }

    public String getRequestKey() {
        throw null;
    }

    public Requester getRequester() {
        return null;
    }

    public <T> T getRequestContent () {
        throw null;
    }

}
