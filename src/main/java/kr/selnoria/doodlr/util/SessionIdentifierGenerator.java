package kr.selnoria.doodlr.util;

import java.math.BigInteger;
import java.security.SecureRandom;

public class SessionIdentifierGenerator {
    private static final SecureRandom random = new SecureRandom();

    /**
     * 130 random bits in base 32, so the id holds only digits and lowercase letters and never the
     * '_' that FileManager reads as the end of a cut index.
     */
    public static String nextSessionId() {
        return new BigInteger(130, random).toString(32);
    }
}
