/*
 * Holds one filter choice as a title, a filter type, an integer degree and an int raw-resource
 * reference. The constructor sets all four fields, and each has only a getter, so a built instance
 * never changes.
 */
package com.nornevex.prizmaeffects.Zaklo;

import com.nornevex.prizmaeffects.Filters;

public class FilterEffect {

    /**
     * One {@link FilterEffect} represent a special effect
     */
    public FilterEffect(String title, Filters.FilterType type,
                                 int degree, int FilterFileRaw) {
        this.type = type;
        this.degree = degree;
        this.title = title;
        this.FilterfileRaw = FilterFileRaw;
    }

    public int getFilterfileRaw() {
        return FilterfileRaw;
    }

    /**
     * Supplied by callers as an R.raw identifier, naming the resource file behind this effect.
     */
    private int FilterfileRaw;




    private Filters.FilterType type;
    private int degree;
    private String title;

    public Filters.FilterType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }


    public int getDegree() {
        return degree;
    }
}
