// Stand-in for the Android_CN_OAID library's result callback (com.github.gzuliyujiang.oaid.IGetter, not served).
package com.github.gzuliyujiang.oaid;

public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
