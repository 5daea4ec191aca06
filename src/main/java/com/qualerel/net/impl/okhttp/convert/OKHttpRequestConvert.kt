/*
 * Turns a RealRequest into a client Request, copying the URL and method, converting headers
 * through the supplied header converter and wrapping any body as a string with its declared media
 * type.
 */
package com.qualerel.net.impl.okhttp.convert

import com.qualerel.net.RealRequest
import com.qualerel.net.convert.RequestConvert
import com.qualerel.net.convert.RequestHeaderConvert
import tf.CacheControl
import tf.Headers
import tf.MediaType.Companion.toMediaTypeOrNull
import tf.Request
import tf.RequestBody

class OKHttpRequestConvert : RequestConvert<Request, Headers>() {

    override fun getRequest(request: RealRequest, convert: RequestHeaderConvert<Headers>): Request {
        var body: RequestBody? = null
        request.body()?.let {
            val dataBody = it
            // A type string that cannot be parsed gives a null media type instead of an error.
            body = RequestBody.create(dataBody.type().toMediaTypeOrNull(), dataBody.string())
        }

        // FORCE_NETWORK makes every converted request skip any response cache.
        return Request.Builder()
                .cacheControl(CacheControl.FORCE_NETWORK)
                .url(request.url())
                .headers(convert.getRequestHeaders(request.headers()))
                .method(request.method(), body).build()
    }
}
