/*
 * Adapts an HTTP client to the HttpTask interface. A subclass supplies four converters and the raw
 * call. executed chains them in order: request conversion, then get, then response conversion. Any
 * IOException along that chain becomes an HttpException.
 */
package com.qualerel.net.impl;

import android.text.TextUtils;

import com.qualerel.net.HttpTask;
import com.qualerel.net.RealRequest;
import com.qualerel.net.RealResponse;
import com.qualerel.net.convert.RequestConvert;
import com.qualerel.net.convert.RequestHeaderConvert;
import com.qualerel.net.convert.ResponseConvert;
import com.qualerel.net.convert.ResponseHeaderConvert;
import com.qualerel.net.exception.ErrorCode;
import com.qualerel.net.exception.HttpException;

import java.io.IOException;

public abstract class BaseHttpTask<REQ, RSP, REQ_HEAD, RSP_HEAD> implements HttpTask {

    /** 获取请求转换器 */
    public abstract RequestConvert<REQ, REQ_HEAD> reqConvert();
    /** 获取响应转换器 */
    public abstract ResponseConvert<RSP, RSP_HEAD> rspConvert();
    /** 获取请求头的转换器 */
    public abstract RequestHeaderConvert<REQ_HEAD> reqHeaderConvert();
    /** 获取响应头的转换器 */
    public abstract ResponseHeaderConvert<RSP_HEAD> rspHeaderConvert();

    // 执行实际请求
    public abstract RSP get(REQ req) throws IOException;

    @Override
    public RealResponse executed(RealRequest realReq)
            throws HttpException {
        try {
            // The request header converter is handed to the request converter so headers can be
            // built in the client's own header type.
            REQ req = reqConvert().getRequest(realReq, reqHeaderConvert());
            RSP rsp = get(req);
            return  rspConvert().getResponse(rsp, rspHeaderConvert());

        } catch (IOException e){
            // Default to a connection failure. Only an exception whose localized message equals
            // "Canceled" exactly is reported as canceled instead.
            int code = ErrorCode.ERROR_CODE_CONNECTION;
            if(TextUtils.equals("Canceled", e.getLocalizedMessage()))
                code = ErrorCode.ERROR_CODE_CANCELED;

            // The original IOException is kept as the cause.
            throw new HttpException(code, e.getMessage(), e);
        }
    }
}
