package math.util;

import java.math.RoundingMode;
import java.util.Objects;

public final class LongMath {

    public static long divide(long p, long q, RoundingMode mode) {
        Objects.requireNonNull(mode);
        long div = p / q; // throws if q == 0
        // rem takes the sign of p, or is zero.
        long rem = p - q * div; // equals p % q

        if (rem == 0) {
            return div;
        }

        /*
         * Normal Java division rounds towards 0, consistently with RoundingMode.DOWN. We just have to
         * deal with the cases where rounding towards 0 is wrong, which typically depends on the sign of
         * p / q.
         *
         * signum is 1 if p and q are both nonnegative or both negative, and -1 otherwise.
         */
        int signum = 1 | (int) ((p ^ q) >> (Long.SIZE - 1));
        boolean increment;

        switch (mode) {
            case UNNECESSARY:
               if (rem != 0) {
                  throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
               }
                // fall through
            case DOWN:
                increment = false;
                break;
            case UP:
                increment = true;
                break;
            case CEILING:
                increment = signum > 0;
                break;
            case FLOOR:
                increment = signum < 0;
                break;
            case HALF_EVEN:
            case HALF_DOWN:
            case HALF_UP:
                long absRem = Math.abs(rem);
                // With q = 4, rem 2 gives 0 (exactly half) and rem 3 gives 2 (round up).
                long cmpRemToHalfDivisor = absRem - (Math.abs(q) - absRem);
                // subtracting two nonnegative longs can't overflow
                // cmpRemToHalfDivisor has the same sign as compare(abs(rem), abs(q) / 2).
                if (cmpRemToHalfDivisor == 0) { // exactly on the half mark
                    // HALF_EVEN rounds up only from an odd div. 7/2 gives 3, which rounds up to 4.
                    // 5/2 stays 2.
                    increment = (mode == RoundingMode.HALF_UP
                          || (mode == RoundingMode.HALF_EVEN & (div & 1) != 0));
                } else {
                    increment = cmpRemToHalfDivisor > 0; // closer to the UP value
                }
                break;
            default:
                throw new AssertionError();
        }
        // Steps away from zero toward the true quotient. FLOOR of −7/2 takes div −3 with signum −1
        // to −4.
        return increment ? div + signum : div;
    }

    /**
     * Returns the greatest common divisor of {@code a, b}. Returns {@code 0} if {@code a == 0 && b ==
     * 0}.
     *
     */
    public static long gcd(long a, long b) {
        MathChecks.checkArgument("a", a);
        MathChecks.checkArgument("b", b);
        // gcd(0, b) is b, so gcd(0, 0) is 0.
        if (a == 0)
            return b;
        if (b == 0)
            return a;
        /*
         * Uses the binary GCD algorithm.
         */
        int aTwos = Long.numberOfTrailingZeros(a);
        a >>= aTwos; // divide out all 2s
        int bTwos = Long.numberOfTrailingZeros(b);
        b >>= bTwos; // divide out all 2s

        // The shared power of two is restored at the end. For gcd(12, 18), a = 3 and b = 9 with
        // minTwos = 1, the loop ends at 3, and the result is 6.
        long minTwos = Math.min(aTwos, bTwos);
        while (a != b) {
            long diff = a - b;
            // minDiff is min(diff, 0) without branching. Then a becomes |a − b| and b becomes
            // min(a, b). Both stay odd after the shift.
            long minDiff = diff & (diff >> Long.SIZE - 1);
            a = diff - minDiff - minDiff;
            b += minDiff;
            a >>= Long.numberOfTrailingZeros(a);
        }
        return a << minTwos;
    }

    public static long saturatedMultiply(long a, long b) {
        // enough leading zeros in both operands means the product cannot overflow
        int leadingZeros = Long.numberOfLeadingZeros(a) + Long.numberOfLeadingZeros(~a)
              + Long.numberOfLeadingZeros(b) + Long.numberOfLeadingZeros(~b);
        // More than 65 leading sign bits in total guarantees the product fits in a long.
        if (leadingZeros > Long.SIZE + 1) {
            return a * b;
        }
        // This is MAX_VALUE when the signs match. When they differ it wraps to MIN_VALUE.
        long limit = Long.MAX_VALUE + ((a ^ b) >>> (Long.SIZE - 1));
        // Fewer than 64 leading sign bits always overflows. −1 × MIN_VALUE also overflows, but
        // would pass the division check below.
        if ((leadingZeros < Long.SIZE) | (a < 0 & b == Long.MIN_VALUE)) {
            return limit;
        }
        long result = a * b;
        if (a != 0 && result / a != b) {
            return limit;
        }
        return result;
    }
}
