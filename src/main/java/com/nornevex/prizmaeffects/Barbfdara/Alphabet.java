/*
 * Holds the uppercase letters A to Z, in order, as a list of category labels, plus a list of ID
 * and value pairs that starts empty.
 */
package com.nornevex.prizmaeffects.Barbfdara;

import java.util.ArrayList;

public class Alphabet {

    /**
     * Pairs an ID string with a value string; as a non-static inner class, each instance needs an
     * enclosing Alphabet to be created.
     */
    public class holder {
        public String ID;
        public String Value;

        public holder(String _ID, String _Value) {
            this.ID = _ID;
            this.Value = _Value;
        }
    }

    /**
     * The constructor fills this with 26 one-letter strings, so index 0 is "A" and index 25 is
     * "Z".
     */
    public ArrayList<String> categoriesArray = new ArrayList<String>();
    /**
     * Starts empty, and nothing in this class adds to it.
     */
    public ArrayList<holder> arHolder = new ArrayList<holder>();

    public Alphabet() {


        categoriesArray.add("A");
        categoriesArray.add("B");
        categoriesArray.add("C");
        categoriesArray.add("D");
        categoriesArray.add("E");
        categoriesArray.add("F");
        categoriesArray.add("G");
        categoriesArray.add("H");
        categoriesArray.add("I");
        categoriesArray.add("J");
        categoriesArray.add("K");
        categoriesArray.add("L");
        categoriesArray.add("M");
        categoriesArray.add("N");
        categoriesArray.add("O");
        categoriesArray.add("P");
        categoriesArray.add("Q");
        categoriesArray.add("R");
        categoriesArray.add("S");
        categoriesArray.add("T");
        categoriesArray.add("U");
        categoriesArray.add("V");
        categoriesArray.add("W");
        categoriesArray.add("X");
        categoriesArray.add("Y");
        categoriesArray.add("Z");
    }

}
