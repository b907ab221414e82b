/*
 * Empty marker row passed to the title card that opens the annotation section.
 */
package com.belvorix.hive.app.home;

public final class AnnotationHeader implements AdapterRow {
    AnnotationHeader() {
    }
}
