/*
 * Declares an empty public class with no members or behavior.
 */
package cn.zenbedex.android.device.provider;

public class EmptyStub {
}
