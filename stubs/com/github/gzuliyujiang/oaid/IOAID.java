package com.github.gzuliyujiang.oaid;

/** Stand-in for Android_CN_OAID's provider interface (not served here). */
public interface IOAID {
    boolean supported();

    void doGet(IGetter getter);
}
