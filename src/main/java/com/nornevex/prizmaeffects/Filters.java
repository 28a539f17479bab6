/*
 * Wraps the FilterType enum: one no-op entry followed by the tone-curve filters, one ACV_ constant
 * per curve. PhotoEditorFiltersFragment.applyCurve treats NORMAL specially, setting a plain
 * GPUImageFilter, and loads a curve file for every other constant.
 */
package com.nornevex.prizmaeffects;

/**
 * Holds only the nested enum; it has no state and no methods.
 */
public class Filters {

    /**
     * The curve filters FilterManager lists: NORMAL leaves the picture as it is.
     */
    public enum FilterType {
        /**
         * Ordinals follow declaration order, with NORMAL at 0, so inserting a constant shifts the
         * ordinal of every constant after it.
         */
        NORMAL, ACV_alice_in_wonderland, ACV_ambers, ACV_august_march,
        ACV_aurora, ACV_blood_orange, ACV_blue_poppies, ACV_carousel,
        ACV_cold_desert, ACV_cold_heart, ACV_digital_film, ACV_documentary,
        ACV_electric, ACV_ghosts_in_your_head, ACV_good_luck_charm, ACV_green_envy,
        ACV_humming_bees, ACV_hummingbirds, ACV_kiss_kiss, ACV_left_hand_blues,
        ACV_light_parades, ACV_lullabye, ACV_midnight_hour, ACV_moth_wings,
        ACV_old_postcards, ACV_old_postcards_ii, ACV_peacock_feathers, ACV_pistol,
        ACV_ragdoll, ACV_rivers_and_rain, ACV_rose_thorns_one, ACV_rose_thorns_two,
        ACV_set_you_free, ACV_snow_white, ACV_sparks, ACV_toes_in_the_ocean,
        ACV_twin_lungs, ACV_tz_curves_s, ACV_wild_at_heart, ACV_window_warmth,
        ACV_daisyspell, ACV_goldvase, ACV_lemonpell, ACV_oldpoppy,
        ACV_ivorybow
    }
}
