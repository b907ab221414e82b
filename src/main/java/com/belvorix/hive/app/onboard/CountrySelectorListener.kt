package com.belvorix.hive.app.onboard

import com.belvorix.hive.core.uimodel.CodeName

/**
 * A host of CountrySelectorFragment: the picker hands it the chosen country (null when none was
 * chosen) when its Next button is tapped.
 */
interface CountrySelectorListener {
    /**
     * Called once per Next tap. Null means the user went on without choosing a country.
     */
    fun setSelectedCountry(country: CodeName?)

    /**
     * The picker's name for setSelectedCountry.
     */
    fun onCountrySelected(country: CodeName?) = setSelectedCountry(country)
}

/**
 * The sign-up form's name for a country picker host.
 */
typealias Navigable = CountrySelectorListener
