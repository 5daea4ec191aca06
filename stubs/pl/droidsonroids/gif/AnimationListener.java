// Stand-in for android-gif-drawable's AnimationListener (pl.droidsonroids.gif), whose native decoder can't load on the host JVM.
package pl.droidsonroids.gif;

public interface AnimationListener {
    void onAnimationCompleted(int loopNumber);
}
