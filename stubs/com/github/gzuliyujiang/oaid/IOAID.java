// Stand-in for the Android_CN_OAID library's provider interface (com.github.gzuliyujiang.oaid.IOAID, not served).
package com.github.gzuliyujiang.oaid;

public interface IOAID {
    boolean supported();

    void doGet(IGetter getter);
}
