/*
 * Overwrites the shared static degree value in DegreeConfig with the caller's number.
 */
package app.config;

/**
 * 负责设置全局变量
 */

public class DegreeSetter {

    public static void setDegrees(int degrees) {
        DegreeConfig.degrees = degrees;
    }

}
