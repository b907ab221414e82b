/*
 * Declares a public, non-final class with no fields or methods.
 */
package com.belvorix.hive.core.uimodel;

public class UiModelHolder {
}
