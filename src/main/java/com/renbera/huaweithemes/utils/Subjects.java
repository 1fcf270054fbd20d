/*
 * Public data holder pairing a subject name and id with a Blog list.
 */
package com.renbera.huaweithemes.utils;

import java.util.ArrayList;

public class Subjects {
    public String subjectName;
    public int id;
    public ArrayList<Blog> chapters;
}
