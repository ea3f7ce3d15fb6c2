/*
 * Mutable holder for one dish, built in app code through setters. Weight is free text, and nothing
 * here restricts color to the values the class comment names.
 */
package com.obberel.kindergarten.model;

/**
 * 食谱中的一道菜：名称、重量和条纹颜色（0/1）
 */
public class RiliItemItem {
    private String name;
    private String weight;
    private int color;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
