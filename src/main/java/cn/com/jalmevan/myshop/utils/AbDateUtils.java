package cn.com.jalmevan.myshop.utils;

/**
 * 日期工具
 */
public class AbDateUtils {

    private AbDateUtils() {
    }

    /**
     * Gregorian leap year: divisible by 4 but not by 100, or divisible by 400 (2000 and 2024 are,
     * 1900 and 2023 are not).
     */
    public static boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }
}
