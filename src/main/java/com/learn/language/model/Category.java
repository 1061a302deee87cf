/*
 * A home grid category with id, display name and image resource, Serializable so it can be put in
 * an Intent or Bundle.
 */
package com.learn.language.model;

import java.io.Serializable;

/**
 * A home grid category.
 */
public class Category implements Serializable {
    public int id;
    public String name;
    public int imageRes;

    public Category(int id, String name, int imageRes) {
        this.id = id;
        this.name = name;
        this.imageRes = imageRes;
    }
}
