/*
 * Plain data holder for a training catalogue: a version and update date plus lists of yoga entries
 * and courses, each with an image and name. The course constructor sets only image and title,
 * leaving name null.
 */
package com.ralbenex.fitness.model;

import java.util.List;

public class TrainCourseBean {


    public String version;
    public String updateDate;
    public List<YogaBean> yoga;
    public List<CourseBean> course;



    public static class YogaBean {
        public String image;
        public String name;

    }

    public static class CourseBean {
        public String image;
        public String title;
        public String name;

        public CourseBean(String image, String title) {
            this.image = image;
            this.title = title;
        }
    }
}
