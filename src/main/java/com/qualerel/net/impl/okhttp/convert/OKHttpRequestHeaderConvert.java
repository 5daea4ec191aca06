/*
 * Copies every key/value pair from a RealHeaders into tf Headers through its builder. A key with
 * several values therefore yields several separate header entries.
 */
package com.qualerel.net.impl.okhttp.convert;

import com.qualerel.net.RealHeaders;
import com.qualerel.net.convert.RequestHeaderConvert;

import java.util.List;

import tf.Headers;

public class OKHttpRequestHeaderConvert extends RequestHeaderConvert<Headers> {

    @Override
    public Headers getRequestHeaders(RealHeaders headers) {
        Headers.Builder builder = new Headers.Builder();
        for(String key : headers.keys()) {
            List<String> values = headers.getHeaders(key);

            // Keys whose value list is null are skipped, so they add nothing and raise no error.
            if(values == null)
                continue;

            for(String value : values) {
                builder.add(key, value);
            }
        }
        return builder.build();
    }
}
