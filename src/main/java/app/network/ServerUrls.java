/*
 * The derived URLs are joined once when the class initializes, so reassigning baseUrl later leaves
 * them unchanged.
 */
package app.network;

public class ServerUrls {
    public static String baseUrl = "https://static.example/fitness/";

    public static String trainingCourseUrl = baseUrl + "training_course.json";

    public static String yogaUrl = baseUrl + "Yoga/";

    public static String fitnessUrl = baseUrl + "fitness/";

}
