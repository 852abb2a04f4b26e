package cn.zenbedex.android.shell.common;

/*
 * STAND-IN. The real HelperJNI is a bridge into a native library that the project does not have
 * (there is no System.loadLibrary anywhere), so this plain Java class takes its place and decodes
 * or decrypts nothing. Code 2 (turn a fresh UUID into an ID) hands the UUID back unchanged; code 3
 * (the key of a storage slot) has no key to give and returns null, so callers take their
 * no-key branch. Every other code returns null.
 */
public final class HelperJNI {
    private HelperJNI() {
    }

    public static Object call(int code, Object[] args) {
        if (code == 2 && args != null && args.length > 0) {
            return args[0];
        }
        return null;
    }
}
