/*
 * Holds one mutable static degree value, initially 360, shared process-wide.
 */
package app.config;

/**
 * 负责存储全局变量
 */

 public class DegreeConfig {
     public static int degrees = 360;

 }
