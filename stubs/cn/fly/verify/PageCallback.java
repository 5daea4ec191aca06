// Stand-in for FlyVerify's auth page result callback (cn.fly.verify.PageCallback).
package cn.fly.verify;

public interface PageCallback {
    void pageCallback(int code, String desc);
}
