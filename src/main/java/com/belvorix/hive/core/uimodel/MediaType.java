/*
 * Names four kinds of media: image, audio, video and file.
 */
package com.belvorix.hive.core.uimodel;

public enum MediaType {
    IMAGE,
    AUDIO,
    VIDEO,
    FILE
}
