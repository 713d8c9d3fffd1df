/*
 * Integer greatest common divisor, in recursive and looping forms, and least common multiples
 * built on it.
 */
package com.welsatix.utils;

public class MathUtils {

    private static final String TAG = "MTMath";

    /**
     * 最大公约数
     * 递归实现
     */
    public static int gcd(int m, int n) {
        // The swap puts the smaller value in m, and m must be nonzero. For gcd(12, 18), 18 % 12 =
        // 6, so the call recurses on (12, 6), which returns 6.
        if (m >= n) {
            int temp = m;
            m = n;
            n = temp;
        }
        if (n % m != 0) {
            return gcd(m, n % m);
        } else { //找到最大公约数
            return m;
        }
    }

    /**
     * 最大公约数
     * 非递归实现
     */
    public static int gcdIterative(int m, int n) {
        if (m >= n) {
            int temp = m;
            m = n;
            n = temp;
        }
        int t = n % m;
        while (t != 0) {
            n = m;
            m = t;
            t = n % m;
        }
        return m;
    }

    /**
     * 最小公倍数
     */
    public static int lcm(int m, int n) {
        // m * n is formed before dividing and must fit in an int. For example, lcm(4, 6) = 24 / 2
        // = 12.
        return (m * n) / gcd(m, n);
    }

    /**
     * 最小公倍数
     */
    public static int lcm3(int m, int n, int l) {
        return lcm(m, lcm(n, l));
    }
}
