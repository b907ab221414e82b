/*
 * Empty marker row passed to the title card that opens the categorization section.
 */
package com.belvorix.hive.app.home;

public final class CategoryHeader implements AdapterRow {
    CategoryHeader() {
    }
}
