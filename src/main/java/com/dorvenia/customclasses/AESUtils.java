package com.dorvenia.customclasses;

/**
 * Stand-in: the project's hidden-string decoder is not in the sources, and its strings stay hidden.
 * It decodes nothing; every caller of PhpConnectivity uses the plain twin PhpConnectivity2 instead.
 */
public class AESUtils {

    public static String decrypt(String hexCipher) throws Exception {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}
