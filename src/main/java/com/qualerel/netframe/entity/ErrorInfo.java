/*
 * Bundles an error for display: a numeric code, a technical message, an optional HttpException and
 * a user-facing description chosen from the code. Each constructor derives the description once
 * through getErrDesc.
 */
package com.qualerel.netframe.entity;

import com.qualerel.net.exception.ErrorCode;
import com.qualerel.net.exception.HttpException;

public class ErrorInfo {

    private int code;
    private String msg;
    private HttpException err;
    private String desc;
    private int type;

    public ErrorInfo(int code) {
        this(code, null);
    }

    /**
     * A null message is replaced by "Error code : N", the same text ErrorCode registers. For
     * example, code -2 gives "Error code : -2".
     */
    public ErrorInfo(int code, String msg) {
        this.code = code;
        if(msg == null) {
            msg = "Error code : " + code;
        }
        this.msg = msg;
        this.desc = getErrDesc(code);
    }


    /**
     * Precondition: err is non-null. The code and description come from its error code, and msg is
     * its message, which may be null.
     */
    public ErrorInfo(HttpException err) {
        this.err = err;
        this.code = err.getErrorCode();
        msg = err.getMessage();
        desc = getErrDesc(err.getErrorCode());
    }

    /**
     * Maps a code to one of four user-facing texts. Codes not listed, such as -100 or -4, fall
     * through to the initial default text.
     */
    private static String getErrDesc(int errCode) {
        String ret = "服务器暂无响应，请稍后再试";

        switch (errCode) {
            case ErrorCode.ERROR_CODE_INPUT:
            case -30:
            case -40:
            case -41:
                ret = "页面加载失败";
                break;
            case -50:
                ret = "网络连接失败，请检查一下网络设置";
                break;
            case -51:
                ret = "服务器偷懒了，先去其他页面逛逛吧";
                break;
            case ErrorCode.ERROR_CODE_CONNECTION:
            case ErrorCode.ERROR_CODE_REDUNDANT:
                ret = "网络不给力，再试试";
                break;
            default:
                break;
        }
        return ret;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Overrides the derived description. Neither setter recomputes the other field.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMessage(String msg) {
        this.msg = msg;
    }

    public HttpException err() {
        return err;
    }
}
