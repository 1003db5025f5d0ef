/*
 * Checks that UrlEncode appends "&name=value" to a URL, form-encoding both parts: a space becomes
 * "+", while "&" and "=" become percent escapes.
 */
package com.dralafen.fabriccosting.Activities;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class GlobalModuleTest {

    @Test
    public void urlEncodeAppendsAnEncodedPair() {
        assertEquals("a?x=1&n=b+c", GlobalModule.UrlEncode("a?x=1", "n", "b c"));
        assertEquals("a?x=1&q%26a=1%3D2", GlobalModule.UrlEncode("a?x=1", "q&a", "1=2"));
    }
}
