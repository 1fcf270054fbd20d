/*
 * Declares a class whose only member is one private static list, shared by every instance.
 */
package com.renbera.huaweithemes;

import java.util.ArrayList;

public class ModelWall {

    private static final ArrayList models = new ArrayList<>();

}
