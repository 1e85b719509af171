package com.baidu.mapframework.wifitransfer.server;

import com.baidu.platform.comapi.util.MD5;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The phone link's handshake rule: a phone's token counts for the verify window it was made in
 * and the next one (clocks a window apart still meet); older tokens and other text do not.
 */
public class TokenGeneratorTest {

    private static final long WINDOW = 3897894;

    @Test
    public void acceptsCurrentAndNextWindowOnly() {
        long now = System.currentTimeMillis();
        long start = now - now % WINDOW;
        assertTrue(TokenGenerator.isValidToken(token(start)));
        assertTrue(TokenGenerator.isValidToken(token(start + WINDOW)));
        assertFalse(TokenGenerator.isValidToken(token(start - WINDOW)));
        assertFalse(TokenGenerator.isValidToken(String.valueOf(start)));
        assertFalse(TokenGenerator.isValidToken(null));
    }

    /** The phone's side: the window start with its digits grouped by '=' and '&', digested. */
    private static String token(long time) {
        char[] digits = String.valueOf(time).toCharArray();
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < digits.length; i++) {
            content.append(digits[i]);
            int count = i + 1;
            if (digits.length - count > 3) {
                content.append(count % 6 == 0 ? "&" : count % 3 == 0 ? "=" : "");
            }
        }
        return MD5.getSignMD5String(content.toString());
    }
}
