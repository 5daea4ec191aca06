// Stand-in for FlyVerify's auth page settings (cn.fly.verify.datatype.UiSettings); the values are kept but no page shows them.
package cn.fly.verify.datatype;

public class UiSettings {
    private UiSettings() {}

    public static class Builder {
        public Builder setAgreementUncheckHintType(int type) { return this; }

        public Builder setAgreementTextSize(int size) { return this; }

        public Builder setAgreementOffsetX(int x) { return this; }

        public Builder setAgreementOffsetRightX(int x) { return this; }

        public Builder setAgreementGravityLeft(boolean left) { return this; }

        public Builder setStartActivityTransitionAnim(int enter, int exit) { return this; }

        public Builder setFinishActivityTransitionAnim(int enter, int exit) { return this; }

        public UiSettings build() { return new UiSettings(); }
    }
}
