/*
 * Supplies the application's built-in catalogue of filter effects through a single shared manager.
 * getInst lazily creates the one FilterManager, and getLocalFilters then builds a fresh list of 45
 * FilterEffect entries. Each entry pairs a Filters.FilterType constant with the matching R.raw
 * resource, a numeric string title and a degree of 0. The manager holds no state besides its own
 * instance, so the list is rebuilt the same way on each call and does not depend on call order.
 */
package com.nornevex.prizmaeffects.Zaklo;

import com.nornevex.prizmaeffects.R;
import com.nornevex.prizmaeffects.Filters;

import java.util.ArrayList;
import java.util.List;

public class FilterManager {
    /**
     * Stays null until the first getInst call, then holds the one instance that every later caller
     * shares.
     */
    private static FilterManager mInstance;

    /**
     * Private so that getInst is the only way to obtain a FilterManager.
     */
    private FilterManager() {
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check, made while
     * holding the class lock, stops two threads that both passed the outer check from each
     * creating an instance.
     */
    public static FilterManager getInst() {
        if (mInstance == null) {
            synchronized (FilterManager .class) {
                if (mInstance == null) {
                    mInstance = new FilterManager();
                }
            }
        }
        return mInstance;
    }


    /**
     * Each call allocates a new ArrayList, so a caller can reorder or trim its copy without
     * affecting the next call. Titles follow list position, and the title at index i is
     * String.valueOf(i + 1). For example, index 0 holds "1" and index 44 holds "45". Every degree
     * here is 0.
     */
    public List<FilterEffect> getLocalFilters() {
        List<FilterEffect> localFilters = new ArrayList<FilterEffect>();

        // Entry "1" is the only one using the NORMAL type, and it still carries a raw resource
        // like every other entry.
        localFilters.add(new FilterEffect("1", Filters.FilterType.NORMAL, 0, R.raw.afterglow));
        // From here on, each ACV_ type constant pairs with the R.raw resource of the same suffix,
        // for example ACV_ambers with R.raw.ambers.
        localFilters.add(new FilterEffect("2", Filters.FilterType.ACV_alice_in_wonderland, 0, R.raw.alice_in_wonderland));
        localFilters.add(new FilterEffect("3", Filters.FilterType.ACV_ambers, 0, R.raw.ambers));
        localFilters.add(new FilterEffect("4", Filters.FilterType.ACV_august_march, 0, R.raw.august_march));
        localFilters.add(new FilterEffect("5", Filters.FilterType.ACV_aurora, 0, R.raw.aurora));
        localFilters.add(new FilterEffect("6", Filters.FilterType.ACV_blood_orange, 0, R.raw.blood_orange));
        localFilters.add(new FilterEffect("7", Filters.FilterType.ACV_blue_poppies, 0, R.raw.blue_poppies));
        localFilters.add(new FilterEffect("8", Filters.FilterType.ACV_carousel, 0, R.raw.carousel));
        localFilters.add(new FilterEffect("9", Filters.FilterType.ACV_cold_desert, 0, R.raw.cold_desert));
        localFilters.add(new FilterEffect("10", Filters.FilterType.ACV_cold_heart, 0, R.raw.cold_heart));
        localFilters.add(new FilterEffect("11", Filters.FilterType.ACV_digital_film, 0, R.raw.digital_film));
        localFilters.add(new FilterEffect("12", Filters.FilterType.ACV_documentary, 0, R.raw.documentary));
        localFilters.add(new FilterEffect("13", Filters.FilterType.ACV_electric, 0, R.raw.electric));
        localFilters.add(new FilterEffect("14", Filters.FilterType.ACV_ghosts_in_your_head, 0, R.raw.ghosts_in_your_head));
        localFilters.add(new FilterEffect("15", Filters.FilterType.ACV_good_luck_charm, 0, R.raw.good_luck_charm));
        localFilters.add(new FilterEffect("16", Filters.FilterType.ACV_green_envy, 0, R.raw.green_envy));
        localFilters.add(new FilterEffect("17", Filters.FilterType.ACV_humming_bees, 0, R.raw.humming_bees));
        localFilters.add(new FilterEffect("18", Filters.FilterType.ACV_hummingbirds, 0, R.raw.hummingbirds));
        localFilters.add(new FilterEffect("19", Filters.FilterType.ACV_kiss_kiss, 0, R.raw.kiss_kiss));
        localFilters.add(new FilterEffect("20", Filters.FilterType.ACV_left_hand_blues, 0, R.raw.left_hand_blues));
        localFilters.add(new FilterEffect("21", Filters.FilterType.ACV_light_parades, 0, R.raw.light_parades));
        localFilters.add(new FilterEffect("22", Filters.FilterType.ACV_lullabye, 0, R.raw.lullabye));
        localFilters.add(new FilterEffect("23", Filters.FilterType.ACV_midnight_hour, 0, R.raw.midnight_hour));
        localFilters.add(new FilterEffect("24", Filters.FilterType.ACV_moth_wings, 0, R.raw.moth_wings));
        localFilters.add(new FilterEffect("25", Filters.FilterType.ACV_old_postcards, 0, R.raw.old_postcards));
        localFilters.add(new FilterEffect("26", Filters.FilterType.ACV_old_postcards_ii, 0, R.raw.old_postcards_ii));
        localFilters.add(new FilterEffect("27", Filters.FilterType.ACV_peacock_feathers, 0, R.raw.peacock_feathers));
        localFilters.add(new FilterEffect("28", Filters.FilterType.ACV_pistol, 0, R.raw.pistol));
        localFilters.add(new FilterEffect("29", Filters.FilterType.ACV_ragdoll, 0, R.raw.ragdoll));
        localFilters.add(new FilterEffect("30", Filters.FilterType.ACV_rivers_and_rain, 0, R.raw.rivers_and_rain));
        localFilters.add(new FilterEffect("31", Filters.FilterType.ACV_rose_thorns_one, 0, R.raw.rose_thorns_one));
        localFilters.add(new FilterEffect("32", Filters.FilterType.ACV_rose_thorns_two, 0, R.raw.rose_thorns_two));
        localFilters.add(new FilterEffect("33", Filters.FilterType.ACV_set_you_free, 0, R.raw.set_you_free));
        localFilters.add(new FilterEffect("34", Filters.FilterType.ACV_snow_white, 0, R.raw.snow_white));
        localFilters.add(new FilterEffect("35", Filters.FilterType.ACV_sparks, 0, R.raw.sparks));
        localFilters.add(new FilterEffect("36", Filters.FilterType.ACV_toes_in_the_ocean, 0, R.raw.toes_in_the_ocean));
        localFilters.add(new FilterEffect("37", Filters.FilterType.ACV_twin_lungs, 0, R.raw.twin_lungs));
        localFilters.add(new FilterEffect("38", Filters.FilterType.ACV_tz_curves_s, 0, R.raw.tz_curves_s));
        localFilters.add(new FilterEffect("39", Filters.FilterType.ACV_wild_at_heart, 0, R.raw.wild_at_heart));
        localFilters.add(new FilterEffect("40", Filters.FilterType.ACV_window_warmth, 0, R.raw.window_warmth));


        // These five entries carry the numbering on from 41 to 45 and occupy indices 40 to 44, so
        // each title still equals its position plus one.
        localFilters.add(new FilterEffect("41", Filters.FilterType.ACV_daisyspell, 0, R.raw.daisyspell));
        localFilters.add(new FilterEffect("42", Filters.FilterType.ACV_goldvase, 0, R.raw.goldvase));
        localFilters.add(new FilterEffect("43", Filters.FilterType.ACV_lemonpell, 0, R.raw.lemonpell));
        localFilters.add(new FilterEffect("44", Filters.FilterType.ACV_oldpoppy, 0, R.raw.oldpoppy));
        localFilters.add(new FilterEffect("45", Filters.FilterType.ACV_ivorybow, 0, R.raw.ivorybow));

        // The list always has exactly 45 entries and is never empty or null.
        return localFilters;
    }
}
