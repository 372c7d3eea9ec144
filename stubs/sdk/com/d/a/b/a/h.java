// Stand-in for an obfuscated library helper ("h"): tells whether a string is empty.
package com.d.a.b.a;

public class h {

    /** True when the string is null or empty. */
    public static boolean a(String s) {
        return s == null || s.length() == 0;
    }
}
