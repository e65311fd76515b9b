// Stand-in for com.google.android.gms.internal.mlkit_common.a_2 (an ML Kit internal helper): i(a, b, sb)
// appends a and b to sb and returns the string.
package com.google.android.gms.internal.mlkit_common;

public final class a_2 {
	public static String i(String a, String b, StringBuilder sb) {
		sb.append(a);
		sb.append(b);
		return sb.toString();
	}
}
