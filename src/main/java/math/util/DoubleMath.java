package math.util;

public final class DoubleMath {

    public static final int ZERO = 0;

    static {
        Math.log(2.0);
    }


    /**
     * Returns {@code true} if {@code x} represents a mathematical integer.
     *
     * <p>This is equivalent to, but not necessarily implemented as, the expression {@code
     * !Double.isNaN(x) && !Double.isInfinite(x) && x == Math.rint(x)}.
     */
    public static boolean isMathematicalInteger(double x) {
        // finite values only
        if (Math.getExponent(x) <= Double.MAX_EXPONENT) {
            // Handled first because zero has no set significand bits. The bit test below would
            // return false for it.
            if (x == 0.0) {
                return true;
            }
            if (Math.getExponent(x) > Double.MAX_EXPONENT) {
                throw new IllegalArgumentException("not a normal value");
            }
            int exponent = Math.getExponent(x);
            long bits = Double.doubleToRawLongBits(x) & 0xfffffffffffffL;
            // subnormal values have no implicit leading bit
            long significand = exponent == -1023 ? bits << 1 : 0x10000000000000L | bits;
            // A value is an integer when no set significand bit falls below the binary point. For
            // 6.0 (1.1b × 2^2), there are 51 trailing zeros, 52 − 51 = 1 ≤ 2, so it is an integer.
            // For 0.5, 52 − 52 = 0 > −1, so it is not.
            if (52 - Long.numberOfTrailingZeros(significand) <= Math.getExponent(x)) {
                return true;
            }
        }
        return false;
    }
}
