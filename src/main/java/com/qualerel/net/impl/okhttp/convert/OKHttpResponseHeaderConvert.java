/*
 * Copies tf Headers into a new RealHeaders, adding each value of each name separately so repeated
 * headers are preserved.
 */
package com.qualerel.net.impl.okhttp.convert;

import com.qualerel.net.RealHeaders;
import com.qualerel.net.convert.ResponseHeaderConvert;

import java.io.IOException;

import tf.Headers;

public class OKHttpResponseHeaderConvert extends ResponseHeaderConvert<Headers> {

    @Override
    public RealHeaders getResponseHeaders(Headers headers) throws IOException {
        RealHeaders realHeaders = new RealHeaders();
        // A null input yields an empty RealHeaders, never null, so callers can iterate the result
        // without checking.
        if(headers == null)
            return realHeaders;

        for(String key : headers.names()) {
            for(String value : headers.values(key)) {
                realHeaders.addHeader(key, value);
            }
        }
        return realHeaders;
    }
}
