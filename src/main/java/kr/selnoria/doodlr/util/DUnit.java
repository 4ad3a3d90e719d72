/*
 * Shortens numbers of 1,000 or more to whole thousands, so 1,500 becomes "1 k".
 */
package kr.selnoria.doodlr.util;

public class DUnit {
    public static String convertInteger(int number) {
        if (number >= 1000) {
            number = number / 1000;
            return number + " k";
        } else {
            return Integer.toString(number);
        }
    }
}
