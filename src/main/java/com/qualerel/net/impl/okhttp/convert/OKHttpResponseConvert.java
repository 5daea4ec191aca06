/*
 * Turns a tf Response into the client-neutral RealResponse. It wraps the response body, records
 * the charset from its content type, copies headers through the supplied header converter and
 * carries over the status code.
 */
package com.qualerel.net.impl.okhttp.convert;

import com.qualerel.net.RealHeaders;
import com.qualerel.net.RealResponse;
import com.qualerel.net.RealResponseBody;
import com.qualerel.net.convert.ResponseConvert;
import com.qualerel.net.convert.ResponseHeaderConvert;

import java.io.IOException;
import java.nio.charset.Charset;

import tf.Headers;
import tf.MediaType;
import tf.Response;
import tf.ResponseBody;

import uf.Charsets;

public class OKHttpResponseConvert extends ResponseConvert<Response, Headers> {

    @Override
    public RealResponse getResponse(Response response,
                                    ResponseHeaderConvert<Headers> rspHeaderConvert) throws IOException {
        ResponseBody body = response.body;

        // Precondition: the response has a body. A null body throws NullPointerException here,
        // because it is dereferenced directly.
        RealResponseBody responseBody = new RealResponseBody(body.h());

        //set charset
        MediaType mediaType = body.contentType();
        if(mediaType != null) {
            // If the media type names no charset, UTF-8 is used. If there is no content type at
            // all, setCharset is never called and RealResponseBody keeps its own default.
            Charset charset = mediaType.charset(Charsets.UTF_8);
            responseBody.setCharset(charset);
        }
        // set headers
        RealHeaders headers = rspHeaderConvert.getResponseHeaders(response.headers);
        //set code
        int code = response.code;
        return new RealResponse.Builder().headers(headers)
                .response(responseBody)
                .code(code)
                .build();
    }
}
